import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Canvas showing a single image.
 */

class ImageCanvas
        extends Canvas {

    private int offsetX = 0;
    private int offsetY = 0;

    /** The image */
    private java.awt.Image image;

    /** Flag whether element is bordered */
    private boolean bordered;

    /** Border color */
    private Color borderColor;

    private Rectangle clipBounds;


    /** Sets the image displayed */
    public void setImage(java.awt.Image image) {
        this.setImageWithBorder(image, false, Color.black);
    }

    public void setImageWithBorder(java.awt.Image image,
                    boolean bordered, Color c) {
        this.image = image;
        this.bordered = bordered;
        this.borderColor = c;

        this.repaint();
    }


    /** Returns the image */
    public java.awt.Image getImage() {
        return this.image;
    }


    /** Set offset for image drawing. */
    public void setOffset(int dx, int dy) {
        this.offsetX = dx;
        this.offsetY = dy;
        this.repaint();
    }


    /** Set displayed clip. */
    public void setClip(int x, int y, int w, int h) {
        this.clipBounds = new Rectangle(x, y, w, h);
    }


    /** Dont clear, just draw image */
    public void update(Graphics g) {
        this.paint(g);
    }

    public void paint(Graphics g) {

        // clip to the whole canvas unless a clip was set
        if (this.clipBounds == null) {
            g.setClip(0, 0, this.getSize().width, this.getSize().height);

            if (BufferedCanvas.flag != 0 && this.clipBounds != null) {
                g.setClip(this.clipBounds.x, this.clipBounds.y,
                          this.clipBounds.width, this.clipBounds.height);
            }
        } else {
            g.setClip(this.clipBounds.x, this.clipBounds.y,
                      this.clipBounds.width, this.clipBounds.height);
        }

        if (this.image != null) {
            g.drawImage(this.image, this.offsetX, this.offsetY, this);
        }

        if (this.bordered) {
            g.setColor(this.borderColor);
            g.drawRect(0, 0, this.getSize().width-1, this.getSize().height-1);
        }

    } // /paint(Graphics)


} // /ImageCanvas
