/*
 * Shows a three-row ScrollableChartPanel with columns "a" and "b". It checks the vertical
 * scrollbar as data or points are added, that clearing restores the empty image, and how decimal
 * places and truncation change the labels. It also checks TextUtil.formatFixed and the colour of a
 * highlighted row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Scrollbar;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ScrollableChartPanelTest {

	ScrollableChartPanel panel;
	Frame frame;

	@Before
	public void show() {
		panel = new ScrollableChartPanel(3, new String[] {"a", "b"}, new Font("Dialog", Font.PLAIN, 12));
		frame = Show.frame(panel);
	}

	@After
	public void close() {
		frame.dispose();
	}

	/**
	 * Finds the vertical scrollbar among the panel's children, or null.
	 */
	Scrollbar verticalScrollbar() {
		Component[] c = panel.getComponents();
		for (int i = 0; i < c.length; i++) {
			if (c[i] instanceof Scrollbar && ((Scrollbar) c[i]).getOrientation() == Scrollbar.VERTICAL) {
				return (Scrollbar) c[i];
			}
		}
		return null;
	}

	BufferedImage plot() {
		// The second child's image is the drawn table.
		return (BufferedImage) ((ImageCanvas) panel.getComponent(1)).getImage();
	}

	/**
	 * Row i holds i and 2i.
	 */
	static double[][] rows(int n) {
		double[][] data = new double[n][];
		for (int i = 0; i < n; i++) {
			data[i] = new double[] {i, 2 * i};
		}
		return data;
	}

	@Test
	public void dataAndPointsFillRowsThatScrollOnceTheyOverflow() {
		panel.setData(rows(2));
		// Two rows fit within three visible rows, so the maximum and the visible amount are both
		// 2.
		assertEquals(2, verticalScrollbar().getMaximum());
		assertEquals(2, verticalScrollbar().getVisibleAmount());

		panel.setPoints(new Point[] {new Point(1, 2), new Point(3, 4), new Point(5, 6)});
		// Three points take three rows.
		assertEquals(3, verticalScrollbar().getMaximum());

		panel.setData(rows(30));
		assertEquals(30, verticalScrollbar().getMaximum());
		// Thirty rows overflow the three visible ones, so only part of them is visible.
		assertTrue(verticalScrollbar().getVisibleAmount() < 30);
	}

	@Test
	public void clearingTheDataEmptiesTheTable() {
		// The empty table's ink is the baseline that null and zero-length data must both return
		// to.
		int empty = Show.ink(plot(), 0, 1000, false);
		panel.setData(rows(30));
		panel.setData(null);
		assertEquals(empty, Show.ink(plot(), 0, 1000, false));
		assertTrue(verticalScrollbar().getMaximum() <= 1);

		panel.setData(rows(30));
		panel.setData(new double[0][]);
		assertEquals(empty, Show.ink(plot(), 0, 1000, false));
	}

	/** The rightmost column of ink in the first cell of the first row. */
	int labelRight() {
		// Scans one-pixel columns inside the row's 2-pixel padding, stopping at the first column
		// dark over the whole strip and keeping the last one with any ink.
		int rowHeight = panel.getFontMetrics(new Font("Dialog", Font.PLAIN, 12)).getHeight() + 4;
		BufferedImage plot = plot();
		int right = -1;
		for (int x = 1; Show.ink(plot.getSubimage(x, 2, 1, rowHeight - 4), 0, rowHeight, false) < rowHeight - 4; x++) {
			if (Show.ink(plot.getSubimage(x, 2, 1, rowHeight - 4), 0, rowHeight, false) > 0) right = x;
		}
		return right;
	}

	@Test
	public void decimalPlacesAndTruncationChangeTheLabels() {
		panel.setData(new double[][] {{3, 4}});
		int oneDecimal = Show.ink(plot(), 0, 1000, false);
		// Three decimals per column make longer labels and so more ink.
		panel.setDecimalPlaces(new int[] {3, 3});
		int threeDecimals = Show.ink(plot(), 0, 1000, false);
		int right = labelRight();
		panel.setTruncateLabels(true);
		// Truncation shows only after renderPlot.
		panel.renderPlot();
		int truncated = Show.ink(plot(), 0, 1000, false);
		assertTrue(oneDecimal + " < " + threeDecimals, oneDecimal < threeDecimals);
		assertTrue(truncated + " < " + threeDecimals, truncated < threeDecimals);
		// a shortened label stays at the right of its cell
		assertTrue(right + " ~ " + labelRight(), Math.abs(right - labelRight()) <= 1);
	}

	@Test
	public void formatFixedWritesPlainNumbersWithTheirDecimals() {
		// Large and small values are written without exponents, and 4.6 with no decimals rounds to
		// 5.
		assertEquals("12345678.50", TextUtil.formatFixed(12345678.5, 2));
		assertEquals("0.00010", TextUtil.formatFixed(0.0001, 5));
		assertEquals("3.50", TextUtil.formatFixed(3.5, 2));
		assertEquals("5", TextUtil.formatFixed(4.6, 0));
	}

	@Test
	public void highlightedRowIsDrawnInItsColour() {
		panel.setData(rows(2));
		panel.highlight(1);
		panel.renderPlot();
		int rowHeight = panel.getFontMetrics(new Font("Dialog", Font.PLAIN, 12)).getHeight() + 4;
		// Only row 1, the highlighted one, holds red.
		assertEquals(0, Show.ink(plot(), 0, rowHeight, true));
		assertTrue(Show.ink(plot(), rowHeight, 2 * rowHeight, true) > 0);
	}
}
