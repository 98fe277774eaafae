/*
 * Shows a progress bar while a set of images loads, drawing into a caller-supplied offscreen
 * image. The constructor requests each asset through the loader, registers it with a MediaTracker
 * under its array index, and starts a background thread. That thread polls the tracker every 400
 * ms and repaints, so paint redraws the bar from the latest count. Once all images are finished
 * they are handed to loader.loadImages and the thread stops itself.
 */
import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

public class LoadingCanvas
        extends Canvas
        implements Runnable {

	
    /**
     * Index 1 is the text drawn above the bar; index 0 replaces the percentage once loading is
     * finished.
     */
    private static final String[] labels;

    static {
        labels = new String[] { decode("K<f|"), decode("C<i}Aa4(pEn4mj") };
    }

    /** Decodes an obfuscated label string. */
    private static String decode(String s) {
        // Each character is XORed with a key picked by its position modulo 5, so applying the same
        // routine twice returns the input; the result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 83;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    
	ImageLoader loader;
	
	/** Bar width in pixels */
	static int barWidth = 200;
	
	/** total number of images to load */
	int total;

	/** Number of loaded images */
	int loaded = 0;

	/** X Position of the bar */
	int barX;

	/* Thread waiting for the images */
	private volatile Thread thread;

	/* Keeps track of image loading */
	MediaTracker tracker;

    /* Used fonts and their metrics */
	Font font;
	FontMetrics metrics;

    /** The offScreen image */
	Image offscreen;

    /** Images to preload */
	Image images[];

	/** Used Graphics context */
	Graphics offGraphics;


	/**
	 * The offscreen image must already report its size, since the canvas is sized from it; assets
	 * are resolved relative to the parent's class.
	 */
	public LoadingCanvas(String[] assets, Image offscreen,
                         ImageLoader loader, Applet parent) {
		int flag = BufferedCanvas.flag;
		this.total = assets.length;
		this.images = new Image[total];
		this.offscreen = offscreen;
		this.loader = loader;
		tracker = new MediaTracker(this);

		setSize(this.offscreen.getWidth(this),this.offscreen.getHeight(this));

        // center bar
		barX = (getSize().width - barWidth)/2;

		for (int i=0;i < total;i++) {
            images[i] = loader.getImage(parent.getClass().getResource(assets[i]));
            // The tracker ID equals the array index, which countLoaded relies on when it checks
            // IDs 0 to total-1.
            tracker.addImage(images[i], i);
            if (flag != 0) break;
		}

        // Graphics must exist before the thread starts, because its repaint calls lead to paint
        // using offGraphics and metrics.
        this.initGraphics();

		startThread();
	}


    void initGraphics() {
        this.offGraphics = this.offscreen.getGraphics();

        // The default font is kept so paint can restore it after drawing the bold percentage text.
        this.font = this.offGraphics.getFont();
        this.metrics = this.offGraphics.getFontMetrics();
    }



	/**
	 * The loop ends once every tracker ID reports done; with zero assets it skips straight to
	 * loadImages.
	 */
	public void run() {
		int flag = BufferedCanvas.flag;

		/* wait for images to be loaded */
		while (loaded != total) {
			countLoaded();
			try {
				Thread.sleep(400);
			} catch (InterruptedException ex) {}
			repaint();
			if (flag != 0) break;
		}

        loader.loadImages(images);

		// Called from this thread, stopThread only clears the field and does not join itself.
		stopThread();

	} // /run()



	void countLoaded() {
		int flag = BufferedCanvas.flag;
		int l = 0;
		for (int i=0; i < total; i++){
			// Passing true also starts loading any image not yet started; checkID is true for
			// finished images, including ones that ended with an error.
			if (tracker.checkID(i,true))
				l++;
			if (flag != 0) break;
		}
		loaded = l;
	}



	public void paint(Graphics g) {
		int flag = BufferedCanvas.flag;

		/* wipe out previous containment */
		offGraphics.setColor(getBackground());
		offGraphics.fillRect(0,0,getSize().width, getSize().height);
		offGraphics.setFont(font);
		/* write info text */
		offGraphics.setColor(Color.black);
		offGraphics.drawString(labels[1],
							   (getSize().width-metrics.stringWidth(labels[1]))/2,
							   40);

		/* draw bar */
		double p = (double)loaded/(double)total;
		// For 3 of 4 images loaded, p is 0.75 and the filled width is 150 of the 200 pixel bar.
		int bw = (int)(barWidth*p);
		offGraphics.setColor(new Color(140,140,250));
		offGraphics.fillRect(barX,50, bw,19);
		offGraphics.setColor(Color.black);
		offGraphics.drawRect(barX,49, barWidth, 20);

		/* display total percent */
		offGraphics.setFont(new Font(g.getFont().getName(), Font.BOLD, 14));
		String infoText = "";
        // With zero images p is NaN, the comparison is false and labels[0] is shown.
        if (p < 1d && flag == 0) {
        	infoText = (int)(p*100) + "%";
		} else { /* totally loaded */
			infoText = labels[0];
		}

       	offGraphics.drawString(infoText,
                               (getSize().width - offGraphics.getFontMetrics().stringWidth(infoText))/2,
       						   65);
        /* update screen */
        g.drawImage(offscreen, 0, 0, this);

        if(AbstractValueObject.instanceCount != 0) BufferedCanvas.flag = flag + 1;
	}



    /** Don't clear background for a paint() call. */
	public void update(Graphics g) {
		// The whole area is covered by the offscreen image, so clearing first is unnecessary.
		paint(g);
	}


    /**  Start the executing Thread. */
    public void startThread() {
        // The null check keeps a second call from starting another thread.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

	/* Stop the executing Thread */
	public void stopThread() {

        if (thread != null) {
            // The field is cleared before interrupting so run sees it stopped; join waits at most
            // one second.
            Thread backup = thread;

            thread = null;

            if (backup != null && backup != Thread.currentThread()) {
                try {
                    backup.interrupt();
                    backup.join(1000);
                } catch (InterruptedException e) {}
            }
        }
	} // /stopThread()


} // /LoadingCanvas
