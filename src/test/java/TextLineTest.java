/*
 * Checks how TextLine cuts marked text into runs, described as each run's text followed by its
 * kind, and how lastKind hands the kind at the end of one line to the next.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextLineTest {

	static String describe(TextRun[] runs) {
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < runs.length; i++) {
			b.append(runs[i].text).append(runs[i].kind);
		}
		return b.toString();
	}

	@Test
	public void markersSwitchSubAndSuperscriptAndCarryOverALineBreak() {
		TextLine first = new TextLine("SO_4_^2-", -3);
		assertEquals("S-3O-34-12-2--2", describe(first.getRuns()));
		assertEquals(-2, first.lastKind());

		TextLine second = new TextLine("3^x", first.lastKind());
		assertEquals("3-2x-3", describe(second.getRuns()));
		assertEquals(-3, second.lastKind());
	}
}
