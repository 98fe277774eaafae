import java.awt.AWTException;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.image.BufferedImage;

/** Shows a component in a Frame (under Xvfb) and reads what it paints. */
class Show {

	static Frame frame(Component c) {
		Frame frame = new Frame();
		// Zero gaps keep the component at the frame's left edge.
		frame.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		frame.add(c);
		frame.pack();
		frame.setVisible(true);
		frame.validate();
		// let the window system's events for the new window be handled first
		try {
			// Where no Robot can be made, the frame is returned without waiting.
			new Robot().waitForIdle();
		} catch (AWTException e) {
		}
		return frame;
	}

	static BufferedImage paint(Component c) {
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		// The component paints into an image of its own size, not from the screen.
		c.paint(image.getGraphics());
		return image;
	}

	/** Dark pixels (or red ones) in the rows y0 to y1 of an image. */
	static int ink(BufferedImage image, int y0, int y1, boolean red) {
		int n = 0;
		// y1 is exclusive and clipped to the image, so a large y1 such as 1000 reads all rows.
		for (int y = Math.max(0, y0); y < Math.min(y1, image.getHeight()); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int rgb = image.getRGB(x, y), r = (rgb >> 16) & 255, g = (rgb >> 8) & 255, b = rgb & 255;
				// Red means r above 200 with g and b below 80. Dark means all three are below 100.
				if (red ? r > 200 && g < 80 && b < 80 : r < 100 && g < 100 && b < 100) n++;
			}
		}
		return n;
	}

	/** The number of bands of rows that hold dark pixels. */
	static int lines(BufferedImage image) {
		int lines = 0;
		boolean before = false;
		for (int y = 0; y < image.getHeight(); y++) {
			boolean now = ink(image, y, y + 1, false) > 0;
			// A run of inked rows counts once; rows without ink separate two lines.
			if (now && !before) lines++;
			before = now;
		}
		return lines;
	}
}
