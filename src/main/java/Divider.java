import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A divider line.
 */
public class Divider
        extends Canvas {

    /**
     * Height of div bar.
     */
    private final int height = 3;


    /**
     * (Minimum) width
     */
    private int width;


    /** Constructor */
    public Divider() {
        this(0);
    }

    /** Constructor with given width. */
    public Divider(int width) {
        this.width = width;
        this.setForeground(Color.gray);
    }

    /** Preferred size is the minimum size. */
    public Dimension getPreferredSize() {
        return new Dimension(this.width, this.height);
    }



    public void update(Graphics g) {
        this.paint(g);
    }

    /* Draws divider. */
    public void paint(Graphics g) {
        g.setColor(this.getForeground());
        g.fill3DRect(0, 0, this.getSize().width-1, this.height-1, false);
    }



} // /Divider
