/*
 * Each test puts a text component in a frame from Show.frame, paints it to an image with
 * Show.paint, and checks line counts from Show.lines, the lowest inked row of column strips, or
 * dark pixels near the left edge.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class TextCanvasTest {

	/**
	 * Paints while the frame still holds the component, then disposes the frame so no window
	 * outlives the call.
	 */
	static BufferedImage shown(Component c) {
		Frame frame = Show.frame(c);
		BufferedImage image = Show.paint(c);
		frame.dispose();
		return image;
	}

	@Test
	public void textCanvasEndsALineAtANewlineAndAtItsWidth() {
		// The same two words fit one line at width 200; only the newline in the second text splits
		// them.
		assertEquals(1, Show.lines(shown(new TextCanvas("ab cd", 200, 100))));
		assertEquals(2, Show.lines(shown(new TextCanvas("ab\ncd", 200, 100))));
		// ten characters of six pixels fill the width of 60
		assertEquals(3, Show.lines(shown(new TextCanvas("aaaa bbbb cccc", 60, 100))));
	}

	/**
	 * A fixed 12-point Dialog font and a 100 by 100 size give each test that uses it the same
	 * wrapping width.
	 */
	static TextCanvas2 canvas2() {
		TextCanvas2 canvas = new TextCanvas2();
		canvas.setBaseFont(new Font("Dialog", Font.PLAIN, 12));
		canvas.setSize(100, 100);
		return canvas;
	}

	@Test
	public void textCanvas2WrapsAppendedTextAtItsWidth() {
		TextCanvas2 canvas = canvas2();
		Frame frame = Show.frame(canvas);
		canvas.appendLine("one two");
		assertEquals(1, Show.lines(Show.paint(canvas)));
		canvas.appendText("three four five six seven eight");
		assertTrue(Show.lines(Show.paint(canvas)) >= 3);
		frame.dispose();
	}

	@Test
	public void textCanvas2WithoutAFontSetTakesItsContainersFont() {
		TextCanvas2 canvas = new TextCanvas2();
		canvas.setSize(100, 100);
		Frame frame = Show.frame(canvas);
		canvas.appendLine("one two");
		assertEquals(1, Show.lines(Show.paint(canvas)));
		frame.dispose();
	}

	/** The lowest row of ink between x0 and x1. */
	static int bottom(BufferedImage image, int x0, int x1) {
		BufferedImage part = image.getSubimage(x0, 0, x1 - x0, image.getHeight());
		// Moves up from the last row while Show.ink finds nothing in row y; a blank strip ends at
		// row 0.
		int y = part.getHeight() - 1;
		while (y > 0 && Show.ink(part, y, y + 1, false) == 0) y--;
		return y;
	}

	@Test
	public void textCanvas2KeepsTheBaselineWhenTheFontGrowsMidLine() {
		TextCanvas2 canvas = canvas2();
		Frame frame = Show.frame(canvas);
		canvas.appendText("x");
		canvas.setFont(new Font("Dialog", Font.PLAIN, 24));
		canvas.appendText("x");
		BufferedImage image = Show.paint(canvas);
		frame.dispose();
		assertTrue(bottom(image, 0, 5) > 10);
		// The larger x, in columns 9 to 30, must end within one pixel of the smaller one, so both
		// stand on one baseline.
		assertEquals(bottom(image, 0, 5), bottom(image, 9, 30), 1);
	}

	@Test
	public void textCanvas2AlignsALineRight() {
		TextCanvas2 canvas = canvas2();
		Frame frame = Show.frame(canvas);
		canvas.setAlignment(1);
		canvas.appendLine("ab");
		BufferedImage image = Show.paint(canvas);
		frame.dispose();
		// A blue channel below 100 counts as dark; no dark pixel in columns 0 to 79 means "ab"
		// lies in the rightmost 20 pixels of the 100-wide canvas.
		int left = 0;
		for (int x = 0; x < 80; x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				if ((image.getRGB(x, y) & 0xff) < 100) left++;
			}
		}
		assertEquals(0, left);
		assertEquals(1, Show.lines(image));
	}
}
