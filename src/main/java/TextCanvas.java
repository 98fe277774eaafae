import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

/**
	TextCanvas draws a string as fixed-width character runs on an
	offscreen buffer, either broken into lines at spaces so that each
	line fits the canvas width, or split into lines at a marker token.
*/
public class TextCanvas extends Canvas {

	Image image;
	Graphics graphics;
	Font font;

	// horizontal alignment values
	private static final int LEFT = -1, CENTER = -2, RIGHT = -3;

	private int align = LEFT;
	private Color textColor;
	private Color background = Color.white;
	private int kind;

	private Vector lines;

	private String text = "";
	private int yOffset = 0;

	int fontSize;												// font size 12 default

	private boolean wrap = false;				// text wrap off by default
	private boolean debug = false;			// paint red border and print debug output
	private boolean preserveFirst = false;	// in wrap mode, draw the whole text as a single line

	public static int charWidth = 6;						// width of one character cell, half the font size

	private static final String[] strings = {
			//	{0}
			decode("Wl."),
			//	{1}
			decode(":\u007f`@;\u0007qmJ,"),
			//	{2}
			decode("\u000b"),
			//	{3}
			decode("\u001by`JrW"),
			//	{4}
			decode("\u001by`J;M0"),
			//	{5}
			decode("\u0003uv[rW"),
		};


	public TextCanvas(String s, int w, int h) {
		super();
		this.lines = new Vector();
		this.text = encodeNewlines(s, 0);	
		this.yOffset = 0;
		this.kind = -3;
		this.textColor = Color.black;
		this.background = Color.white;
		this.setSize(w, h);
		this.align = LEFT;
		this.fontSize = 12;		// default
		this.wrap = false;
	}


	/** 
		setBounds() resizes the offscreen buffer,
		lays out the text again and redraws
	*/
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		if (w != 0 && h != 0) {
			image = createImage(w,h);
			if (image != null && graphics != null) graphics.dispose();
			if (image != null) graphics = image.getGraphics();
			if (graphics != null) {
				layoutText();
				repaint();
			}
		}
	}

	public void update(Graphics g) { paint(g); }

	public void paint(Graphics g) {
		if (image != null) g.drawImage(image, 0, 0, this);
	}


	public void layoutText() {
		if (graphics == null) return;
		
		if (background == null) background = Color.white;
		graphics.setColor(background);
		graphics.fillRect(0, 0, getSize().width, getSize().height);

		if (debug) {
			// red border to show limited graphics area 
			graphics.setColor(Color.red);
			graphics.drawRect(1, 1, getSize().width - 2, getSize().height - 2);	}

		// compute metrics
		FontMetrics fm = applyFont();

		graphics.setColor(textColor);
		if (wrap) {
			drawWrapped(fm);
			return;
		}

		// break the text into lines at spaces so that each line fits the width
		Vector textLines = new Vector();	// lines to draw
		String line = "";
		StringTokenizer token = new StringTokenizer(text, " ", false); // tokenize on space
		
		int prevKind = -3;
		while (token.hasMoreTokens()) {
			String tk = token.nextToken();
			if (tk.equals(strings[2])) {			// this token ends the current line
				TextLine tl = new TextLine(line, prevKind);
				textLines.addElement(tl);
				prevKind = tl.lastKind();
				line = "";
				continue;
			}
			if ((line + tk + " ").length() * this.charWidth >= getSize().width) {
				TextLine tl = new TextLine(line, prevKind);
				textLines.addElement(tl);
				prevKind = tl.lastKind();
				line = tk + " ";
			} else {
				line += tk + " ";
			}
		}
		if (!line.equals("")) textLines.addElement(new TextLine(line, prevKind));

		int lineHeight = 25;
		int lineCount = textLines.size();						// for all lines
		for (int i = 0; i < lineCount; i++) {			// write to canvas:
			TextRun r[] = ((TextLine) textLines.elementAt(i)).getRuns();
			int padx = 1;
			if (align != LEFT) {
				if (align == CENTER) padx = (getSize().width - (r.length * charWidth)) / 2;
				if (align == RIGHT) padx = getSize().width - (r.length * charWidth);
			}
			int base = fm.getHeight() + i * lineHeight;
			for (int j = 0; j < r.length; j++) {
				int y = base;
				Font f2 = graphics.getFont();
				TextRun rj = r[j];
				// runs of kind -1 and -2 are drawn smaller and shifted down or up
				if (rj.kind == -1) {
					y += fm.getMaxDescent();
					graphics.setFont(new Font(f2.getName(), f2.getStyle(), f2.getSize() - 3));
				}
				if (rj.kind == -2) {
					y -= fm.getAscent() / 2 - charOffset(rj.text, fm);
					graphics.setFont(new Font(f2.getName(), f2.getStyle(), f2.getSize() - 3));
				}
				graphics.drawString(""+rj.text, padx, y + yOffset);
				padx += charWidth;
				graphics.setFont(f2);
			}
		}
		repaint();
	}


	private void drawWrapped(FontMetrics fm) {
		if (debug) System.out.println(strings[5]+text);
		int lineHeight = 25;
		String line;
		Vector textLines = new Vector();	// lines to draw
		int kind = -3;
		if (preserveFirst) {
			line = text;
			textLines.addElement(new TextLine(line, kind));
		} else {
			StringTokenizer lineToken = new StringTokenizer(text, strings[2]);
			while (lineToken.hasMoreTokens()) {
				line = lineToken.nextToken();
				if (debug) System.out.println(strings[3]+line);
				TextLine tl = new TextLine(line, kind);
				textLines.addElement(tl);
				kind = tl.lastKind();
			}
		}

		int lineCount = textLines.size();						// for all lines
		if (debug) System.out.println(strings[4]+lineCount);
		for (int i = 0; i < lineCount; i++) {			// write to canvas:
			int oldFontSize = fontSize;					//	restored after the line is drawn
			fm = applyFont();
			TextRun r[] = ((TextLine) textLines.elementAt(i)).getRuns();
			if (i == 1 && (r.length * this.charWidth) > getSize().width) {	// special case to resize 2nd row
				if (fontSize == 16) {
					setFontSize(12, false);
					applyFont();
				}
				if (fontSize == 20) {
					setFontSize(16, false);
					if ((r.length * this.charWidth) > getSize().width) setFontSize(12, false);
				}
				fm = applyFont();
			}
			int padx = 1;
			if (align != LEFT) {
				if (align == CENTER) padx = (getSize().width - (r.length * charWidth)) / 2;
				if (align == RIGHT) padx = getSize().width - (r.length * charWidth);
			}
			int base = fm.getHeight() + i * lineHeight;
			for (int j = 0; j < r.length; j++) {
				int y = base;
				Font f2 = graphics.getFont();
				TextRun rj = r[j];
				if (rj.kind == -1) {
					y += fm.getMaxDescent();
					graphics.setFont(new Font(f2.getName(), f2.getStyle(), f2.getSize() - 3));
				}
				if (rj.kind == -2) {
					y -= fm.getAscent() / 2 - charOffset(rj.text, fm);
					graphics.setFont(new Font(f2.getName(), f2.getStyle(), f2.getSize() - 3));
				}
				graphics.drawString(""+rj.text, padx, y + yOffset);
				padx += charWidth;
				graphics.setFont(f2);
			}
			setFontSize(oldFontSize, false);
		}
		repaint();
	}


	private int charOffset(char s, FontMetrics fm) {
		int dy = 0;
		if (s == '-') dy = fm.getAscent() / 4;
		if (TextUtil.isDigit(s)) dy = 2;
		return dy;
	}

	/*
		set font size for graphics:
	 */

	private FontMetrics applyFont() {
		charWidth = fontSize / 2;
		font = new Font(strings[1], Font.PLAIN, fontSize);
		graphics.setFont(font);
		return graphics.getFontMetrics();
	}

	public void setFontSize(int newSize, boolean auto) {
		this.fontSize = newSize;
		this.charWidth = fontSize / 2;
		if (auto) layoutText();
	}

	protected static String encodeNewlines(String s, int dummy) {
		String str = "";
		for (int i = 0; i < s.length(); i++) {
			char h = s.charAt(i);
			if (h == '\n') {
				str += strings[0];
			} else str += h;
		}
		return str;
	}

	// stored strings are masked with a repeating five-value key
	private static String decode(String s) {
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			int key;
			switch (i % 5) {
				case 0: key = 119; break;
				case 1: key = 16; break;
				case 2: key = 14; break;
				case 3: key = 47; break;
				default: key = 72; break;
			}
			cs[i] = (char) (cs[i] ^ key);
		}
		return new String(cs).intern();
	}

}
