/*
 * Checks StatsWindow's counts. tally adds a right and a total and addTotal only a total, to every
 * row and to the Total row, which sums the rows. It also covers the Reset button, resetRow, the
 * Close button, disabled counting and the two-header form with its second set of labels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Button;
import java.awt.event.ActionEvent;

import org.junit.After;
import org.junit.Test;

public class StatsWindowTest {

	StatsWindow window;

	/**
	 * Null headers give the one-set form; two headers add the alternate labels.
	 */
	StatsWindow show(String header, String altHeader) {
		window = new StatsWindow(header, altHeader, new String[] {"One", "Two"}, "Stats", true,
				new Applet(), null, 200, 200);
		window.setVisible(true);
		return window;
	}

	static void press(Button button) {
		// The action carries the button's label as its command.
		button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
	}

	static String text(TextLabel label) {
		// Reads the first line of the label.
		return label.lines[0];
	}

	@After
	public void close() {
		window.dispose();
	}

	@Test
	public void tallyAndAddTotalSetCountPercentAndTotal() {
		show(null, null);
		window.tally();
		// tally then addTotal gives each row 1 of 2, 50 percent, and the total 2 of 4.
		window.addTotal();
		assertEquals("1 / 2", text(window.countLabels[0]));
		assertEquals("1 / 2", text(window.countLabels[1]));
		assertEquals("50", text(window.percentLabels[1]));
		assertEquals("2 / 4", text(window.totalCountLabel));
		assertEquals("50", text(window.totalPercentLabel));
		assertEquals("Total", text(window.totalNameLabel));
	}

	@Test
	public void resetButtonAndResetRowZeroTheCounts() {
		show(null, null);
		window.tally();
		assertEquals("Reset", window.resetButton.getLabel());
		// Reset zeroes every count, the percentages and the total.
		press(window.resetButton);
		assertEquals("0 / 0", text(window.countLabels[0]));
		assertEquals("0", text(window.percentLabels[0]));
		assertEquals("0 / 0", text(window.totalCountLabel));

		window.tally();
		// resetRow(0) zeroes only row 0; row 1 keeps the 1 / 1 from the tally after the reset.
		window.resetRow(0);
		assertEquals("0 / 0", text(window.countLabels[0]));
		assertEquals("1 / 1", text(window.countLabels[1]));
	}

	@Test
	public void closeButtonHidesTheWindow() {
		show(null, null);
		assertEquals("Close", window.closeButton.getLabel());
		press(window.closeButton);
		assertFalse(window.isVisible());
	}

	@Test
	public void disabledCountingCountsNothing() {
		show(null, null);
		// While counting is off, neither tally nor addTotal counts.
		window.setCountingEnabled(false);
		window.tally();
		window.addTotal();
		assertEquals("0 / 0", text(window.countLabels[0]));
		window.setCountingEnabled(true);
		window.tally();
		assertEquals("1 / 1", text(window.countLabels[0]));
	}

	@Test
	public void twoDatasetFormCountsItsSecondSetToo() {
		show("This session", "All sessions");
		assertTrue(window.isShowing());
		window.tally();
		window.addTotal();
		// The alternate set gets the same counts, with 2 / 4 as its total.
		assertEquals("1 / 2", text(window.altCountLabels[0]));
		assertEquals("50", text(window.altPercentLabels[1]));
		assertEquals("2 / 4", text(window.altTotalCountLabel));
		assertEquals("1 / 2", text(window.countLabels[1]));
		assertEquals("2 / 4", text(window.totalCountLabel));
		// The name labels of both sets are given the same height.
		assertEquals(window.altTotalNameLabel.getHeight(), window.totalNameLabel.getHeight());
	}
}
