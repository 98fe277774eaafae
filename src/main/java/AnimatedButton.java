import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An animated button showing an icon and a label. On animation
 * a count and a total slide into place next to the icon.
 */

public class AnimatedButton
        extends Canvas
        implements EventHandler {

    /** no of frames for glass icon fade-in animation */
    private final int fadeInFrames = 6;

    /** no of frames for counter/number animation */
    private final int animFrames = 12;

    /** no of frames for glass icon fade-out animation */
    private final int fadeOutFrames = 6;


    /**
     * delay in milliseconds between two frames
     */
    private final int  tickDelay = 80;

    /** Thread that generates tick events */
    private TickThread ticker;

    /** flag if animation is running */
    private boolean running = false;

    /** current count */
    private int count;


    /** total shown to the right */
    private int total;


    /**
     * Fonts used. Fonts are generated, depending on the space available.
     */
     // Big font
     private Font bigFont;
     // Small font
     private Font smallFont;


    /**
     * Points of interest. The y values of countTop and countBottom bound the
     * count area, those of totalTop and totalBottom the total area.
     */
    private Point countTop, countBottom, totalTop, totalBottom;


    /** The animation frames for the icon. There are two sets
     *  of arrays, selected by the state; frame 0 of each set is
     *  the resting frame. */
    private Image[][] frames;


    /** The current frame set of the icon (0 or 1). */
    private int state = 0;


    /** The text */
    private String label;


    /** The font used for the label */
    private Font labelFont;


    /** The color of the counter */
    private Color countColor;


    /** The color of the text */
    private Color textColor;


    /** Current animation stage */
    private int step = 0;


    /** Off screen image buffer. */
    Image buffer;


    /** GC for the off screen image. */
    Graphics bufferGraphics;


    /** The rectangle the image uses */
    Rectangle imageBounds;


    /** The rectangle the text uses */
    Rectangle labelBounds;

    /**
     * Listener pattern
     */
    private ActionListener listener;


    /** Creates a new animated button from given frames and point list.
     *
     * @param frames Array of frames.
     * @param points Array of point of interests.
     * @param label Label to display.
     * @param labelFont Font for label.
     * @param countColor Color of the counter.
     * @param textColor Color of the static text.
     */
    public AnimatedButton(Image[] frames, Point[] points, String label,
            Font labelFont, Color countColor, Color textColor) {


        /*
         * Split the frames into two sets: the first half and the
         * second half of the given array.
         *
         * The fonts grow in size until their ascent reaches the
         * height of the area given by the points of interest.
         */

        // create frames array containing both frame sets
        this.frames = new Image[2][(int)Math.ceil(frames.length/2.0)];

        // copy frames...
        for (int i=0; i<frames.length/2; i++) {
            this.frames[0][i] = frames[i];
            if (PointList.loopFlag != 0) break;
        }

        for (int i=frames.length/2; i<frames.length; i++) {
            this.frames[1][i-frames.length/2] = frames[i];
            if (PointList.loopFlag != 0) break;
        }

        // copy points of interest
        countTop = points[0];
        countBottom = points[1];
        totalTop = points[2];
        totalBottom = points[3];


        this.label = label;
        this.countColor = countColor;
        this.textColor = textColor;
        this.labelFont = labelFont;


        this.setFont(this.labelFont);

        // calculate small font to fit the total area
        int i=1;
        this.smallFont = new Font(this.labelFont.getName(),
                    this.labelFont.getStyle(), i++);

        // grow until the ascent fills the area
        while (this.getFontMetrics(this.smallFont).getAscent() < totalBottom.y-totalTop.y) {
            this.smallFont = new Font(this.labelFont.getName(),
                    this.labelFont.getStyle(), i++);
        }
        i--;
        this.smallFont = new Font(this.labelFont.getName(),
                                  this.labelFont.getStyle(), i);

        // calculate big font
        i=1;

        // create font of given size and style
        this.bigFont = new Font(this.labelFont.getName(),
                this.labelFont.getStyle(), i++);

        // grow until the ascent fills the area
        while (this.getFontMetrics(this.bigFont).getAscent() < countBottom.y-countTop.y) {
            this.bigFont = new Font(this.labelFont.getName(),
                    this.labelFont.getStyle(), i++);
        }
        i--;
        this.bigFont = new Font(this.labelFont.getName(),
                                  this.labelFont.getStyle(), i);

        if (AbstractValueObject.instanceCount != 0) {
            PointList.loopFlag++;
        }

    } // /constructor



    /**
     * Listener management
     */
    public void addActionListener(ActionListener listener) {
        this.listener = AWTEventMulticaster.add(this.listener, listener);
    }


    /**
     * Returns the size needed by the icon and the label.
     */
    public Dimension computeSize() {
        FontMetrics fm = this.getFontMetrics(this.labelFont);
        int width =  5*fm.stringWidth(this.label) + this.frames[this.state][0].getWidth(this);
        int height = fm.getMaxAscent() + this.frames[this.state][0].getHeight(this);
        return new Dimension(width, height);
    } // /computeSize()


    /**
     * Sets the size of the button.
     */
    public void resizeTo(Dimension d) {
        this.setSize(d.width, d.height);
        // a drawn button gets a buffer and bounds of the new size
        if (this.buffer != null) {
            this.initBuffer();
            this.drawFrame();
        }
    }

    /** Redraw the canvas */
    public void redraw() {
        this.drawFrame();
    }

    /** Toggle between the two frame sets */
    public void toggleState() {
        this.state = (this.state==0?1:0);
        this.drawFrame();
    }

    /** Init off screen image buffer and related stuff. */
    private void initBuffer() {
        this.buffer = this.createImage(this.getSize().width,
                                       this.getSize().height);
        this.bufferGraphics = this.buffer.getGraphics();

        this.bufferGraphics.setFont(this.labelFont);

        // area the image is drawn to
        this.imageBounds = new Rectangle();
        this.imageBounds.x = (this.buffer.getWidth(this)-
                              this.frames[this.state][0].getWidth(this))/2;
        this.imageBounds.y = this.buffer.getHeight(this)-
                             this.frames[this.state][0].getHeight(this);
        this.imageBounds.width = this.frames[0][0].getWidth(this);
        this.imageBounds.height = this.frames[0][0].getHeight(this);

        // area the text is drawn to
        this.labelBounds = new Rectangle();
        this.labelBounds.width = this.bufferGraphics.getFontMetrics().
                                 stringWidth(this.label);
        this.labelBounds.height = this.bufferGraphics.getFontMetrics().
                                  getMaxAscent();
        this.labelBounds.x = this.buffer.getWidth(this)-
                                  this.labelBounds.width;
        this.labelBounds.y = this.imageBounds.y;
    } // /initBuffer()


    /** Draw current frame to the off screen buffer. */
    private void drawFrame() {
        if (this.buffer == null) {
            this.initBuffer();
        }

        this.bufferGraphics.setColor(this.getBackground());
        /* clear background */
        this.bufferGraphics.fillRect(0, 0,
                                     this.buffer.getWidth(this),
                                     this.buffer.getHeight(this));


        this.bufferGraphics.drawImage(this.frames[this.state][0],
                                      this.imageBounds.x, this.imageBounds.y,
                this);


        this.bufferGraphics.setFont(this.labelFont);
        this.bufferGraphics.setColor(this.textColor);
        this.bufferGraphics.drawString(this.label,
                                       this.labelBounds.x, this.labelBounds.y);


        this.repaint();

    } // /drawFrame()

    /** Starts the animation. */
    public void startAnimation(int count, int total) {

        // dont' restart
        if (this.running) {
            return;
        }

        this.drawFrame();

        this.count = count;
        this.total = total;

        // start tick thread
        this.ticker = new TickThread(this.tickDelay, this);

        this.begin();
    }

    /** Begin animation (start ticker).
     *  If the animation is already running, the ticker is stopped. */
    public void begin() {
        if (!this.running) {
            this.running = true;
            this.step = 0;
            this.ticker.startTicking();
            if (PointList.loopFlag == 0) {
                return;
            }
        }
        this.stopTicker();
    }

    /** Stop the ticker, if created. */
    public void stopTicker() {
        if (this.ticker != null) {
            this.ticker.stopTicking();
        }
    }

    /** Draw animation frame step and stop ticking at last frame. */
    public void drawStep(int s) {

        // init offscreen buffer
        if (this.buffer == null) {
            this.initBuffer();
        }

        // clear background
        this.bufferGraphics.setColor(this.getBackground());
        this.bufferGraphics.fillRect(0, 0,
                this.buffer.getWidth(this), this.buffer.getHeight(this));

        // display icon
        if (s<this.fadeInFrames || s>=this.fadeInFrames+this.animFrames) {
            // at rest
            this.bufferGraphics.drawImage(this.frames[this.state][0],
                    this.imageBounds.x, this.imageBounds.y, this);

            if (PointList.loopFlag != 0) {
                int frame = (s-this.fadeInFrames)/
                            (this.animFrames/
                             (this.frames[this.state].length-1))+1;
                this.bufferGraphics.drawImage(this.frames[this.state][frame],
                                              this.imageBounds.x,
                                              this.imageBounds.y, this);

            }

        } else {
            // draw animation frames
            int frame = (s-this.fadeInFrames)/
                        (this.animFrames/
                         (this.frames[this.state].length-1))+1;

            this.bufferGraphics.drawImage(this.frames[this.state][frame],
                    this.imageBounds.x, this.imageBounds.y, this);

        }

        // shrink the first counter during first annim phase
        if (s<this.fadeInFrames) {

            // calc next smaller font size
            double diff = (double)(this.bigFont.getSize() -
                                 this.smallFont.getSize())/
                    this.fadeInFrames;
            int fontSize = this.bigFont.getSize()-
                           (int)Math.round(diff*(s+1));
            Font stepFont = new Font(this.labelFont.getName(),
                                     this.labelFont.getStyle(), fontSize);
            this.bufferGraphics.setFont(stepFont);
            String output = String.valueOf(this.count);

            // slide new shape in from the left
            int dx = (int)Math.round(((double)this.imageBounds.x-
                                      this.getFontMetrics(this.smallFont).
                                      stringWidth(output))/this.fadeInFrames*s);
            int dy = this.imageBounds.y+this.countTop.y+
                     (this.countBottom.y-this.countTop.y+
                      this.bufferGraphics.getFontMetrics().getAscent())/2;


            this.bufferGraphics.setColor(this.countColor);
            this.bufferGraphics.drawString(output, dx, dy);

        }

        // slide number in/resize during second animation to
        // fit at the right position
        if (s>=this.fadeInFrames+this.animFrames) {
            // calc next larger font size
            double diff = (double)(this.bigFont.getSize() -
                    this.smallFont.getSize())/
                    this.fadeOutFrames;
            int fontSize = this.smallFont.getSize()+
                           (int)Math.round(diff*(s+1-
                           this.fadeInFrames-this.animFrames));
            Font stepFont = new Font(this.labelFont.getName(),
                                     this.labelFont.getStyle(), fontSize);
            this.bufferGraphics.setFont(stepFont);
            String output = String.valueOf(this.total);

            // slide new shape to final place (where it rests on the buffer)
            int shift = (this.labelBounds.x+this.labelBounds.width/2)-
                        (this.imageBounds.x+
                         this.imageBounds.width)-
                        this.getFontMetrics(this.bigFont).stringWidth(output)/2;
            int dx = this.imageBounds.x+this.imageBounds.width+
                     (int)Math.round(shift/5.0*(s-this.fadeInFrames-
                                                this.animFrames));

            // do we exceed size of the buffer?
            if (dx+this.getFontMetrics(this.bigFont).stringWidth(output) >
                    this.getSize().width) {
                dx = this.getSize().width-
                     this.getFontMetrics(this.bigFont).stringWidth(output);
            }

            // down to its final height
            int dy = this.imageBounds.y+this.totalTop.y+
                     (this.totalBottom.y-this.totalTop.y+
                      this.bufferGraphics.getFontMetrics().getAscent())/2;

            this.bufferGraphics.setColor(this.textColor);
            this.bufferGraphics.drawString(output, dx, dy);

        }

        this.bufferGraphics.setColor(this.textColor);
        this.bufferGraphics.setFont(this.labelFont);
        this.bufferGraphics.drawString(this.label,
                this.labelBounds.x, this.labelBounds.y);

        if (s>=this.fadeInFrames+this.animFrames+
               this.fadeOutFrames-1) {
            // stop endless thread..
            this.stopTicker();
            this.repaint();
            this.running = false;

            if (this.listener != null) {
                this.listener.actionPerformed(new ActionEvent(this, -102, null));
            }
        }

        this.repaint();


    } // /drawStep(int)

    /**
     * Event handler cooperates with TickThread
     */
    public void handleTick(Event e) {
        this.drawStep(this.step);
        this.step++;
    }

    /** Dummy. */
    public void setCallback(StatusEvent e) {}


    public boolean isActive() {
        return false;
    }

    public void update(Graphics g) {
        this.paint(g);
    }

    /* Draws off screen buffer */
    public void paint(Graphics g) {
        if (this.buffer != null) {
            g.drawImage(this.buffer, 0, 0, this);
        }
    }


} // /AnimatedButton
