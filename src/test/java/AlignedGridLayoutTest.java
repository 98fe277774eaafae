/*
 * Checks where AlignedGridLayout, through its column and row forms, puts components added under
 * the names West, Center, East and Fill, and that a stretching layout with no components finishes.
 */
import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Panel;
import java.awt.Rectangle;

import org.junit.Test;

public class AlignedGridLayoutTest {

	static Component box(int w, int h) {
		Canvas c = new Canvas();
		c.setSize(w, h);
		return c;
	}

	@Test
	public void namesPlaceComponentsInTheirCellsOfAColumn() {
		Panel panel = new Panel(new BorderRowLayout("NorthWest"));
		panel.setSize(300, 300);
		// The unnamed 100-wide box sets the column's width; rows are 10 high with a gap of 2,
		// giving y = 12, 24, 36 and 48, Center at (100-20)/2 = 40, East at 80, and Fill stretched
		// to 100.
		panel.add(box(100, 10));
		Component west = panel.add("West", box(20, 10));
		Component center = panel.add("Center", box(20, 10));
		Component east = panel.add("East", box(20, 10));
		Component fill = panel.add("Fill", box(20, 10));
		panel.doLayout();
		assertEquals(new Rectangle(0, 12, 20, 10), west.getBounds());
		assertEquals(new Rectangle(40, 24, 20, 10), center.getBounds());
		assertEquals(new Rectangle(80, 36, 20, 10), east.getBounds());
		assertEquals(new Rectangle(0, 48, 100, 10), fill.getBounds());
	}

	@Test
	public void namesPlaceComponentsInTheirCellsOfARow() {
		Panel panel = new Panel(new FlowRowLayout("Center"));
		panel.setSize(100, 100);
		panel.add(box(10, 40));
		Component center = panel.add("Center", box(10, 10));
		Component fill = panel.add("Fill", box(10, 10));
		panel.doLayout();
		// the row, 34 wide and 40 high, stands in the middle of the panel
		assertEquals(new Rectangle(45, 45, 10, 10), center.getBounds());
		// Fill takes the row's height of 40 at y = (100-40)/2 = 30, and x = 45 + 10 + 2 = 57.
		assertEquals(new Rectangle(57, 30, 10, 40), fill.getBounds());
	}

	/**
	 * The timeout turns a layout that never ends with no components into a failure.
	 */
	@Test(timeout = 5000)
	public void aStretchingLayoutOfNoComponentsEnds() {
		Panel panel = new Panel(new AlignedGridLayout(0, 1, 2, 2, true, "Center"));
		panel.setSize(100, 100);
		panel.doLayout();
	}
}
