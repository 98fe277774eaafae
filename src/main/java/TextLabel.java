import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

/**
	TextLabel prints its lines horizontally on the canvas and shrinks
	the font until every line fits the available width.  In the other
	fit mode it prints the first line vertically, one character per row.
*/
public class TextLabel extends BufferedCanvas {

	protected static final int FIT_TO_WIDTH = 20;

	String[] lines;
	Font font;
	Font overrideFont = null;
	protected int hAlign = 0;	// 0 left, 1 right, 2 centre, otherwise the x position
	protected int vAlign = 0;	// 0 top, 1 bottom, 2 middle, otherwise the baseline y
	protected Color textColor;
	protected Color background = Color.white;
	int padding = 0;
	protected int fitMode = FIT_TO_WIDTH;

	private boolean debug = false;

	public TextLabel(String s, int w, int h, int align) {
		super(w,h);
		this.lines = new String[1];
		this.lines[0] = s;
		this.hAlign = align;
		this.vAlign = 0;
		this.textColor = Color.black;
		this.background = Color.white;
		this.fitMode = FIT_TO_WIDTH;
	}

	public void setText(String s) {
		setLine(0, s, true);
	}

	public void setOverrideFont(Font f) {
		overrideFont = f;
	}

	public void setLine(int line, String s, boolean repaint) {
		lines[line] = s;
		if (repaint) refresh();
	}

	/** refresh, repaint buffer **/
	public void refresh() {

		if (graphics == null) return;
		if (background == null) background = Color.white;
		graphics.setColor(background);
		graphics.fillRect(0, 0, getSize().width, getSize().height);

		if (debug) {
			// draw red rect for clip bounds:
			graphics.setColor(Color.red);
			graphics.drawRect(1, 1, getSize().width - 4, getSize().height - 4);	}
		
		// common to both:
		FontMetrics fm = computeMetrics();
		graphics.setColor(textColor);

		// Check fit mode:  (fit for width || fit for height)
		if (fitMode == FIT_TO_WIDTH) {

			// check vertical alignment:
			int y = (vAlign == 2) ? (getSize().height + fm.getHeight()) / 2 
				: (vAlign == 1) ? getSize().height - 2 
				: (vAlign == 0) ? fm.getHeight() + 2 
				: vAlign;
			
			// place strings:
			for (int i = 0; i < lines.length; i++) {
				int x = (hAlign == 0) ? 1
					: (hAlign == 2) ? (getSize().width - fm.stringWidth(lines[i])) / 2
					: (hAlign == 1) ? getSize().width - fm.stringWidth(lines[i])
					: hAlign;
				graphics.drawString(lines[i], x, y);
				y += fm.getHeight();
			}
	
		} else {
			//
			// FIT_TO_HEIGHT:
			// print one char per row down the canvas,
			// only uses first line[0]
			//
			String s = lines[0];
			int letterHt = (int) Math.floor(((double) getSize().height) / ((double) s.length()));
			for (int i = 0; i < s.length(); i++) {
				String h = ""+s.charAt(i);
				graphics.drawString(h,
					(getSize().width - fm.stringWidth(h)) / 2,
					((letterHt + fm.getHeight()) / 2) + (i * letterHt));
			}
		}
		repaint();
	}


	protected FontMetrics computeMetrics() {
		
		// install font (override or size to width explicit):
		font = this.getFont();
		if (overrideFont != null) font = overrideFont;	// take over the situation
		
		// resizing: for all lines (if fit to width)
		graphics.setFont(font);
		FontMetrics fm = graphics.getFontMetrics();
		if (overrideFont == null && fitMode == FIT_TO_WIDTH)
		for (int i = 0; i < lines.length; i++) {
			while (fm.stringWidth(""+lines[i]) > (getSize().width - 2) ) {
				font = graphics.getFont();
				font = new Font(   font.getName(), font.getStyle(), font.getSize()-1);
				graphics.setFont(font);
				fm = graphics.getFontMetrics();
			}
		}		
		return fm;
	}

}
