/*
 * Tests UrlUtils on a Base64 round trip of every byte value, on building a URL that swaps the last
 * path segment, and on fetchBytes reading a temporary file and a local HTTP server.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;

import org.junit.Test;

public class UrlUtilsTest {

	@Test
	public void base64RoundTripOverSeveralLines() throws Exception {
		// The 256 bytes encode to 344 Base64 characters, long enough that the encoding must
		// contain a line break.
		byte[] data = new byte[256];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		String encoded = UrlUtils.encodeBase64(data);
		assertEquals(true, encoded.indexOf('\n') > 0);
		assertArrayEquals(data, UrlUtils.decodeBase64(encoded));
	}

	@Test
	public void buildUrlReplacesTheFileNameAndFetchBytesReadsIt() throws Exception {
		assertEquals("http://site/a/b/question.txt",
				UrlUtils.buildUrl("http://site/a/b/icon0.png", "question.txt").toString());

		File file = File.createTempFile("question", ".txt");
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write("H_2_O".getBytes());
		out.close();
		// icon0.png is never created; buildUrl only keeps its folder and puts the temporary file's
		// name in its place.
		String source = new File(file.getParentFile(), "icon0.png").toURI().toURL().toString();
		assertEquals("H_2_O", new String(UrlUtils.fetchBytes(UrlUtils.buildUrl(source, file.getName()))));
	}

	@Test
	public void fetchBytesReadsABodySentInPartsAndNothingFromAMissingFile() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				if (exchange.getRequestURI().getPath().equals("/missing.txt")) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				// A length of 0 sends a chunked body; the flushed first part and the 300 ms pause
				// check that fetchBytes reads on until the stream ends.
				exchange.sendResponseHeaders(200, 0);
				OutputStream out = exchange.getResponseBody();
				out.write("How many ".getBytes());
				out.flush();
				try {
					Thread.sleep(300);
				} catch (InterruptedException e) {
				}
				out.write("atoms?".getBytes());
				out.close();
			}
		});
		server.start();
		String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		try {
			assertEquals("How many atoms?", new String(UrlUtils.fetchBytes(new URL(site + "question.txt"))));
			// A 404 answer must give null, not an exception.
			assertNull(UrlUtils.fetchBytes(new URL(site + "missing.txt")));
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
