/*
 * Runs ExerciseApplet in a Frame, with a proxy as its host and a Receiver as the site. It enters
 * two graded attempts and one rejected entry, then checks focus movement, the statistics window,
 * the table's rows, the two reports sent and the icon after the animation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Hashtable;

import org.junit.Test;

public class ExerciseAppletTest {

	/**
	 * Fills both fields and fires an action on the second, which the applet grades.
	 */
	static void enter(ExerciseApplet applet, String first, String second) {
		applet.fields[0].setText(first);
		applet.fields[1].setText(second);
		applet.fields[1].dispatchEvent(new ActionEvent(applet.fields[1], ActionEvent.ACTION_PERFORMED, second));
	}

	@Test
	public void answersAreCheckedCountedListedAndReported() throws Exception {
		final Receiver receiver = new Receiver();
		final Hashtable params = new Hashtable();
		params.put("images", "icon0.png,icon1.png,icon2.png,wrong0.png,wrong1.png,wrong2.png");
		params.put("points", "0,4 0,36 0,10 0,30");
		params.put("label", "Right");
		params.put("text", "question.txt");
		params.put("answers", "4,9");
		params.put("columns", "Oxygen atoms,Sum");
		params.put("rows", "Answers");
		params.put("title", "Sulfate");
		params.put("site", "1");
		params.put("section", "2");
		params.put("page", "3");
		params.put("timeout", "300");
		// The key comes from the receiver so it can decrypt what the applet sends.
		params.put("key", receiver.publicKey());
		// the host, as javaws gives it: parameters, code base and images
		Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {AppletStub.class, AppletContext.class}, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] a) throws Exception {
				String name = m.getName();
				if (name.equals("getParameter")) return params.get(a[0]);
				// The code base and document base both point at the receiver, so reports reach it.
				if (name.equals("getCodeBase") || name.equals("getDocumentBase")) return new URL(receiver.url());
				if (name.equals("getImage")) return Toolkit.getDefaultToolkit().getImage((URL) a[0]);
				if (name.equals("getAppletContext")) return proxy;
				// isActive answers true and every other host method answers null.
				return name.equals("isActive") ? Boolean.TRUE : null;
			}
		});
		ExerciseApplet applet = new ExerciseApplet();
		applet.setStub((AppletStub) host);
		Frame frame = new Frame();
		frame.add(applet);
		frame.setSize(420, 520);
		frame.setVisible(true);
		frame.validate();
		applet.init();
		applet.start();
		// Waits up to 10 seconds for loadImages, which runs after the images load, to create the
		// tracker.
		for (int i = 0; i < 100 && applet.tracker == null; i++) {
			Thread.sleep(100);
		}
		Thread.sleep(500);

		// "4","9" is right; "4","7" is wrong and turns the icon; "4","4.5" is rejected with no
		// report.
		enter(applet, "4", "9");
		enter(applet, "4", "7");
		assertTrue(applet.turned);
		enter(applet, "4", "4.5");
		// Shift+Enter goes back a field
		applet.fields[1].requestFocus();
		Thread.sleep(300);
		applet.fields[1].dispatchEvent(new KeyEvent(applet.fields[1], KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_ENTER, '\n'));
		Thread.sleep(300);
		assertTrue(applet.fields[0].isFocusOwner());

		applet.counter.dispatchEvent(new MouseEvent(applet.counter, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 5, 5, 1, false));
		assertTrue(applet.stats.isShowing());
		// One right and one wrong attempt give "1 / 2".
		assertEquals("1 / 2", StatsWindowTest.text(applet.stats.countLabels[0]));

		BufferedImage plot = (BufferedImage) ((ImageCanvas) applet.table.getComponent(1)).getImage();
		// Rows are the font's height plus 4, as the table draws them.
		int rowHeight = applet.getFontMetrics(new Font("Dialog", Font.PLAIN, 12)).getHeight() + 4;
		// Row 0, the right attempt, holds red; row 1 holds dark ink but no red; the rejected entry
		// leaves the third row empty.
		assertTrue(Show.ink(plot, 0, rowHeight, true) > 0);
		assertEquals(0, Show.ink(plot, rowHeight, 2 * rowHeight, true));
		assertTrue(Show.ink(plot, rowHeight, 2 * rowHeight, false) > 0);
		assertEquals(0, Show.ink(plot, 2 * rowHeight + 1, 3 * rowHeight, false));

		assertEquals(2, receiver.bodies.size());
		// The first report follows the right attempt (1/1), the second the wrong one (1/2).
		assertTrue(receiver.report(0).endsWith(" timeout=\"300\">1/1</progress>"));
		assertTrue(receiver.report(1).endsWith(">1/2</progress>"));

		// the end of the animation turns the icon back from the red frame set
		Thread.sleep(2500);
		// The end event reaches actionPerformed with the counter as source, which toggles the icon
		// back, so no red remains.
		assertEquals(0, Show.ink(Show.paint(applet.counter), 0, 100, true));

		receiver.server.stop(0);
		// The statistics window is a window of its own and is disposed separately.
		applet.stats.dispose();
		frame.dispose();
	}
}
