/*
 * Sends reports through ReportTracker to a Receiver and checks the path and section query, the
 * escaped XML after decryption, and the plain site, title and page fields. It also checks that an
 * RSAKeyValue passes unescaped over several cipher blocks, and that an unreachable site or an
 * unconnected tracker does not throw.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReportTrackerTest {

	@Test
	public void reportArrivesEncryptedAndDigestedWithItsParameters() throws Exception {
		Receiver receiver = new Receiver();
		ReportTracker tracker = new ReportTracker(receiver.url(), 7, "Acids & bases", 2, 3);
		tracker.connect(null, receiver.publicKey());
		// "a<b&c" must arrive as a&lt;b&amp;c, and the title's & is escaped in the XML but plain
		// in the title field.
		tracker.sendReport("a<b&c", false, 30);
		receiver.server.stop(0);

		assertEquals("/report?section=2", receiver.queries.elementAt(0));
		assertEquals("<progress site=\"7\" title=\"Acids &amp; bases\" section=\"2\" page=\"3\""
				+ " timeout=\"30\">a&lt;b&amp;c</progress>", receiver.report(0));
		String body = (String) receiver.bodies.elementAt(0);
		assertEquals("7", Receiver.field(body, "site"));
		assertEquals("Acids & bases", Receiver.field(body, "title"));
		assertEquals("3", Receiver.field(body, "page"));
	}

	@Test
	public void rsaKeyValueGoesInAsItIsOverSeveralBlocks() throws Exception {
		Receiver receiver = new Receiver();
		ReportTracker tracker = new ReportTracker(receiver.url(), 1, "t", 4, 5);
		tracker.connect(null, receiver.publicKey());
		// 200 zero bytes in Base64 plus the tags make a report longer than one RSA block.
		String key = "<RSAKeyValue><Modulus>" + UrlUtils.encodeBase64(new byte[200])
				+ "</Modulus><Exponent>AQAB</Exponent></RSAKeyValue>";
		tracker.sendReport(key, true, 0);
		receiver.server.stop(0);

		assertEquals("<progress site=\"1\" title=\"t\" section=\"4\" page=\"5\" timeout=\"0\">"
				+ key + "</progress>", receiver.report(0));
	}

	@Test
	public void aSiteThatCannotBeReachedOrATrackerNotConnectedLosesTheReportQuietly() throws Exception {
		Receiver receiver = new Receiver();
		// The server is stopped before sending, so the connection fails.
		receiver.server.stop(0);
		ReportTracker tracker = new ReportTracker(receiver.url(), 1, "t", 4, 5);
		tracker.connect(null, receiver.publicKey());
		tracker.sendReport("1/1", false, 0);

		// This tracker is never connected.
		new ReportTracker(receiver.url(), 1, "t", 4, 5).sendReport("1/1", false, 0);
	}
}
