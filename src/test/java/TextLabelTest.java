/*
 * Shows an 80-pixel-wide TextLabel with a 12-point font, then sets a longer line and expects a
 * smaller font under which that line measures at most 78 pixels.
 */
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Frame;

import org.junit.Test;

public class TextLabelTest {

	@Test
	public void fontShrinksUntilALongLineFitsTheWidth() {
		TextLabel label = new TextLabel("short", 80, 30, 0);
		label.setFont(new Font("Dialog", Font.PLAIN, 12));
		Frame frame = Show.frame(label);
		String line = "a line far too long for eighty pixels";
		label.setText(line);
		frame.dispose();
		assertTrue(label.font.getSize() < 12);
		assertTrue(label.getFontMetrics(label.font).stringWidth(line) <= 78);
	}
}
