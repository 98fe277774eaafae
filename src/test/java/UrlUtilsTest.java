import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class UrlUtilsTest {

	@Test
	public void base64RoundTripOverSeveralLines() throws Exception {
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
		String source = new File(file.getParentFile(), "icon0.png").toURI().toURL().toString();
		assertEquals("H_2_O", new String(UrlUtils.fetchBytes(UrlUtils.buildUrl(source, file.getName()))));
	}
}
