/*
 * Animates a six-image AnimatedButton on screen and waits for its end event, checking that exactly
 * one arrives, its ID, and that it took at least the expected number of ticks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Vector;

import org.junit.Test;

public class AnimatedButtonTest {

	@Test
	public void animationTicksThroughAllItsStepsToTheEndEvent() throws Exception {
		Image[] frames = new Image[6];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
		}
		AnimatedButton button = new AnimatedButton(frames, new Point[] {new Point(0, 2),
				new Point(0, 18), new Point(0, 5), new Point(0, 15)}, "Right",
				new Font("Dialog", Font.BOLD, 12), Color.blue, Color.black);
		button.resizeTo(button.computeSize());
		final Vector events = new Vector();
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				events.addElement(e);
			}
		});
		Frame frame = Show.frame(button);
		long start = System.currentTimeMillis();
		button.startAnimation(1, 2);
		// Polls for at most 5 seconds so a missing end event fails instead of hanging.
		while (events.isEmpty() && System.currentTimeMillis() - start < 5000) {
			Thread.sleep(20);
		}
		long took = System.currentTimeMillis() - start;
		// The extra wait lets a second, unwanted event arrive before the count is checked.
		Thread.sleep(300);
		frame.dispose();
		assertEquals(1, events.size());
		assertEquals(-102, ((ActionEvent) events.elementAt(0)).getID());
		// 6 + 12 + 6 steps, one tick of 80 ms each
		assertTrue("took " + took, took >= 23 * 80);
	}
}
