import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.StringTokenizer;

/**
 * A window for displaying formatted text.
 * <p>
 * This component draws to a simple in-memory buffer and offers text
 * formatting options such as centering and small-caps styles.
 * </p>
 */
public class TextCanvas2 extends Canvas {
	private final double smallFontRatio = 0.6; //Standard ratio of small-caps font to regular font.
	private Image canvasImage;	//Complete image
	private Image lineImage; //The line currently being drawn
	private Graphics canvasGraphics;	//Graphics for whole image
	private Graphics lineGraphics; //Graphics for this line of text
	private int scrollOffset = 0; //Current y offset into the canvasImage.
	private int cursorX = 0; //Current x position for drawing new text.
	int rows = 0; //Number of rows in the canvas.
	int columns = 0; //Number of columns in the canvas.
	private Font font = null; //The default (base) font.
	private FontMetrics metrics; //Metrics of the current font.
	private Color defaultBackground = getBackground(); //TextCanvas's default background color.
	private Color defaultForeground = getForeground(); //TextCanvas's default text color.
	private String specialChars = ""; //Characters that should use the capital font.
	private int alignment = -1; //Current text alignment: -1 left, 0 centered, 1 right.
	private boolean smallCaps = false;	//Use small-caps font?	
	private int baselineY;

	/**
	 * Find the minimum size of this canvas.
	 *
	 * @return The minimum size of this canvas, which is same as its
	 * 		  	preferred size.
	 */
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * Find the preferred size of this canvas.
	 *
	 * @return The preferred size of this canvas. The preferred width and
	 *            height are influenced by <Code>columns</Code> and
	 *            <Code>rows</Code>, respectively. If either of
	 *            these variables is zero or less, the canvas's
	 *            current width or height, respectively, is used
	 *            instead.
	 */
	public Dimension getPreferredSize() {
		if (font == null) {
			font = getFont();
		}
		FontMetrics fm = getFontMetrics(font);
		Dimension d = new Dimension();

		//Set preferred size if columns are set.
		if (columns <= 0) {
			d.width = getSize().width;
		} else {
			//Look up and average character widths for all characters in the font.
			int[] widths = fm.getWidths();
			int avg = 0;
			for (int i = 0; i < widths.length; i++) {
				avg += widths[i];
			}
			avg /= widths.length;
			d.width = columns * avg;
		}

		//Set preferred size if rows are set.
		if (rows <= 0) {
			d.height = getSize().height;
		} else {
			d.height = rows * fm.getHeight();
		}

		return d;
	}

	/**
	 * Prepare buffers for drawing.
	 * <p>
	 * Creates new buffers if necessary.
	 *</p>
	 */
	private void prepareBuffers() {
		//Is this TextCanvas configured for a font?
		if (font == null) {
			font = getFont();
		}

		//Is this TextCanvas configured for an image?
		if (canvasImage == null) {
			canvasImage = createImage(getSize().width, getSize().height);
			canvasGraphics = canvasImage.getGraphics();
			canvasGraphics.setColor(getBackground());
			canvasGraphics.fillRect(0, 0, canvasImage.getWidth(this), canvasImage.getHeight(this));
			scrollOffset = 0;
			lineImage = null;
		}

		//Is lineImage ready for drawing?
		if (lineImage == null || cursorX == 0) {
			lineImage = null;
			startLine();
		}
		if (getFontMetrics(getFont()).getHeight() > lineImage.getHeight(this)) {
			expandLineImage();
		}
	}

	/**
	 * Create a new lineImage for a new line of text.
	 */
	private void startLine() {
		//Adjust the scrollOffset for the just-drawn line.
		if (lineImage != null) {
			scrollOffset += lineImage.getHeight(this);
		}

		FontMetrics f = getFontMetrics(getFont());
		lineImage = createImage(getSize().width, f.getHeight());
		if (lineGraphics != null) lineGraphics.dispose();
		lineGraphics = lineImage.getGraphics();
		lineGraphics.setColor(getBackground());
		lineGraphics.fillRect(0, 0, lineImage.getWidth(this), lineImage.getHeight(this));
		cursorX = 0;
		baselineY = lineImage.getHeight(this) - f.getDescent() - f.getLeading();
	}

	/**
	 * Replace the current lineImage with one that's larger.
	 */
	private void expandLineImage() {
		Image newImage = createImage(getSize().width, getFontMetrics(getFont()).getHeight());
		lineGraphics.dispose();
		lineGraphics = newImage.getGraphics();
		lineGraphics.drawImage(lineImage, 0, newImage.getHeight(this) - lineImage.getHeight(this), this);
		//The drawn text moved down, and its baseline with it.
		baselineY += newImage.getHeight(this) - lineImage.getHeight(this);
		lineImage = newImage;
		lineGraphics.dispose();
		lineGraphics = lineImage.getGraphics();
	}

	/**
	 * Word-wraps <Code>line</Code> to the width of the canvas and draws
	 * it with <Code>drawText</Code>, which flushes each drawn piece to the
	 * canvas image. A <Code>'\n'</Code> in <Code>line</Code> starts a new
	 * screen line. Text that does not end with a line break stays on the
	 * current screen line, so later calls continue it.
	 * <p>
	 * After a wrap, leading blanks of the continued text are dropped,
	 * at most two of them.
	 * </p>
	 *
	 * @param line  The text to append.
	 */
	public void appendText(String line) {
		prepareBuffers();
		int maxWidth = lineImage.getWidth(this);
		StringTokenizer st = new StringTokenizer(line, wordDelimiters, true);
		String token = "";
		String clipped = "";
		int adjEntrySpaces = 0;
		boolean haveAdj = false;
		while (st.hasMoreTokens()) {
			token = st.nextToken();
			if (token.equals("\n")) { //Handle explicit line break.
				drawText(clipped);
				startLine();
				clipped = "";
				haveAdj = false;
				continue;
			}

			//Are we finishing a sub-line after previous line overflow?
			if (token.equals(" ") && haveAdj && clipped.equals("") && adjEntrySpaces < 2) {
				//Ignore leading blanks on continued sub-lines.
				adjEntrySpaces++;
				continue;
			}
			//Would adding the token overflow the line image?
			if (cursorX + measureText(clipped + token) > maxWidth) {
				//Restart counting dropped leading blanks.
				adjEntrySpaces = 0;
				haveAdj = true;

				//Draw this sub-line to finish off the line.
				//Get a new line for remaining sub-line segments.
				drawText(clipped);
				//A blank at the wrap point is dropped.
				if (token.equals(" ")) {
					clipped = "";
					adjEntrySpaces++;
				} else {
					clipped = token;
				}
				startLine();
				continue;
			}

			clipped += token;
		}
		if (!clipped.equals("")) {
			drawText(clipped);
		}
	}

	/**
	 * Draw the given string to the current line image.
	 *
	 * @param line The string to draw, should be clipped to fit on
	 * 				the canvas.
	 */
	private void drawText(String line) {
		//U+FEFC characters are drawn as blanks.
		String clipped = line.replace('\uFEFC', ' ');
	
		lineGraphics.setColor(getForeground());
	    if (smallCaps) {
			// Draw in small caps.
			// Get the font parameters for the regular font.
			Font baseFont = getFont();
			metrics = getFontMetrics(baseFont);

			// Get font parameters for the small version of the font.
			double fontSize = baseFont.getSize();
			Font smallFont = new Font(baseFont.getName(), baseFont.getStyle(), (int)Math.round(fontSize * smallFontRatio));
			FontMetrics smallMetrics = getFontMetrics(smallFont);

			// Draw the string.
			for (int pos = 0; pos < clipped.length(); ) {
				String s1 = nextRun(clipped, pos);
				char firstChar = clipped.charAt(pos);
				if (isCapitalChar(firstChar)) {
					// If the character is capital, use the regular font.
					lineGraphics.setFont(baseFont);
					lineGraphics.drawString(s1, cursorX, baselineY);
					cursorX += metrics.stringWidth(s1);
				} else {
					// If the character isn't capital, draw the upper case version in the small font
					lineGraphics.setFont(smallFont);
					lineGraphics.drawString(s1.toUpperCase(), cursorX, baselineY);
					cursorX += smallMetrics.stringWidth(s1.toUpperCase());
				}
				pos += s1.length();
			}

			flushLine();
			return;
		}

		// Non-small-caps drawing is easy.
		lineGraphics.setFont(getFont());
		lineGraphics.drawString(clipped, cursorX, baselineY);
		cursorX += getFontMetrics(getFont()).stringWidth(clipped);
		flushLine();
	}

	/**
	 * Flush contents of lineImage to image buffer according to line alignment.
	 */
	private  void flushLine() {
		int xOffset;
		switch(alignment) {
		case 1:
			xOffset = canvasImage.getWidth(this) - cursorX;
			canvasGraphics.drawImage(lineImage, xOffset, scrollOffset, this);
			break;
		case 0:
			xOffset = (canvasImage.getWidth(this) - cursorX) / 2;
			canvasGraphics.drawImage(lineImage, xOffset, scrollOffset, this);
			break;
		default:
			canvasGraphics.drawImage(lineImage, 0, scrollOffset, this);
		}
	}

	/**
	 * Computes the length of the supplied string, in pixels.
	 *
	 * @param s The string to measure.
	 * @return  The length of the string, in pixels.
	 */
	private int measureText(String s) {
		//Is this TextCanvas configured for small-caps?
		int pixels = 0;
		if (smallCaps) {
			//Get the font parameters for the regular font and the small version.
			metrics = getFontMetrics(getFont());
			Font smallFont = new Font(getFont().getName(), getFont().getStyle(), (int) Math.round(getFont().getSize() * smallFontRatio));
			FontMetrics smallMetrics = getFontMetrics(smallFont);
			//Compute the string width.
			for (int pos = 0; pos < s.length(); ) {
				String run = nextRun(s, pos);
				char firstChar = s.charAt(pos);
				if (isCapitalChar(firstChar)) {
					//If the character is capital, use the regular font.
					pixels += metrics.stringWidth(run);
				} else {
					//If the character isn't capital, then use the upper case version in the small font
					pixels += smallMetrics.stringWidth(run.toUpperCase());
				}
				pos += run.length();
			}
		} else {
			pixels = getFontMetrics(getFont()).stringWidth(s);
		}
		return pixels;
	}

	/**
	 * Returns the largest run of a string with only upper or lower case characters.
	 *
	 * @param str The string to retrieve a sub-string from.
	 * @param pos The starting position of the sub-string in the string, and the
	 *             position in the string to begin searching for the next upperCase/LowerCase
	 *             to transition to.
	 * @return  The largest sub-string of <Code>str</Code> starting at <Code>pos</Code>,
	 * 				consisting entirely of upper or lower case characters (not mixed).
	 */
	private String nextRun(String str, int pos) {
		if (pos >= str.length()) {
			return "";
		}
		int end = pos+1;
		char pivot = str.charAt(pos);
		boolean pivotUpper = isCapitalChar(pivot);
		while (end < str.length() && isCapitalChar(str.charAt(end)) == pivotUpper) {
			end++;
		}
		return str.substring(pos, end);
	}

	/**
	 * Determines if the given character should be treated as uppercase.
	 *
	 * @param c The character
	 * @return true if the character is capital or a special character.
	 */
	private boolean isCapitalChar(char c) {
		if (Character.isUpperCase(c) || specialChars.indexOf(c) != -1) {
			return true;
		} else {
			return false;
		}
	}

	private static final String wordDelimiters = " \n";

	/**
	 * Add a line of text to the canvas, ending it with a line break.
	 */
	public void appendLine(String text) {
		//Make sure text ends on a line of the canvas.
		if (cursorX > 0) {
			flushLine();
			startLine();
		}
		appendText(text+"\n");
	}

	/**
	 * Remove all text from the canvas and return to defaults.
	 */
	public void reset() {
		canvasImage = null;
		prepareBuffers();
		scrollOffset = 0;
		cursorX = 0;
		resetStyle();
	}

	/**
	 * Specify characters that should be drawn in the 
	 * capital-letters font.
	 *
	 * @param specialChars  Special characters to be drawn in the capital-letters
	 *                        font.
	 */
	public void setSpecialChars(String specialChars) {
		this.specialChars = specialChars;
	}

	/**
	 * Sets the text style to use small caps.
	 */
	public void setSmallCaps(boolean b) {
		smallCaps = b;
	}

	/**
	 * Sets the alignment of the text on the current line to one of
	 * -1 (left), 0 (centered) or 1 (right).
	 * <p>
	 * A <Code>flushLine()</Code> call is made immediately if the
	 * current <Code>alignment</Code> is not this function's
	 * <Code>align</Code> value and the <Code>cursorX</Code> is
	 * nonzero.
	 *</p>
	 *
	 * @param align    The alignment of the text.
	 *
	 * @see #flushLine
	 */
	public void setAlignment(int align) {
		//Ignore unknown alignment values.
		if ((align != -1) && (align != 0) && (align != 1)) {
			return;
		}

		//Set alignment, if different.
		if (align != alignment) {			
			//Does current line exist?
			if (cursorX > 0) {
				flushLine();
				startLine();
			}
			alignment = align;
		}
	}

	/**
	 * Set the current font and update the cached font metrics.
	 *
	 * @param font the font to use.
	 */
	public void setFont(Font font) {
		super.setFont(font);
		this.metrics = getFontMetrics(font);
	}

	/**
	 * Set the base font.  This font is used for resetting the
	 * font after a style has been modified.
	 *
	 * @param font the font to use as a base font.
	 */
	public void setBaseFont(Font font) {
		this.font = font;
		setFont(this.font);
	}

	/**
	 * Resets the drawing settings to the defaults (left alignment,
	 * no small caps, base font, default colors).
	 *
	 * @see #setBaseFont
	 */
	public void resetStyle() {
		setAlignment(-1);
		setSmallCaps(false);
		setFont(font);
		setBackground(defaultBackground);
		setForeground(defaultForeground);
	}

	/**
	 * Update the canvas, avoiding the usual flicker caused
	 * by clearing the canvas before painting on it.
	 * The whole canvas is painted, with the background
	 * cleared first, if canvasImage is null.
	 */
	public void update(Graphics g) {
		paint(g);
	}

	/**
	 * Refreshes the contents of the canvas.
	 *
	 * @param g The graphic context of the canvas, used only if the
	 *            <Code>canvasImage</Code> does not exist yet.
	 */
	public void paint(Graphics g) {
		if (canvasImage != null) {
			g.drawImage(canvasImage, 0, 0, this);
		} else {
			g.setColor(getBackground());
			g.fillRect(0, 0, getSize().width-1, getSize().height-1);
		}
	}

	/**
	 * Construct a new TextCanvas2 without specifying
	 * the preferred size of the Canvas.
	 */
	public TextCanvas2() {}
}
