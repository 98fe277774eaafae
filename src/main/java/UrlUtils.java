import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import java.util.Base64;

/**
 * Facilitates fetching data from a URL.
 */
public class UrlUtils {
	public static int tracing;

	/**
	 * Read a byte array from the specified location.
	 *
	 * @param url Location of some data.
	 * @return Byte array containing data from the URL, or null if it
	 *            could not be read.
	 */
	public static byte[] fetchBytes(URL url) {
		System.out.println(labels[6]+url.toString());

		URLConnection conn = null;
		try {
			conn = url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		conn.setDoInput(true);
		conn.setUseCaches(false);

		InputStream is = null;
		try {
			is = new BufferedInputStream(conn.getInputStream());
			System.out.println(labels[5]+is.available());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		/* read all bytes to the end of the stream, then close it */
		byte[] contents = readAll(is);
		try {
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return contents;
	}

	/**
	 * Get the entire contents of the supplied stream.
	 *
	 * @param is The stream to read from.
	 * @return The contents of the stream, or null if there was an error.
	 */
	public static byte[] readAll(InputStream is) {
		byte[] contents = null;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int b = is.read(); b != -1; b = is.read()) {
				out.write(b);
			}
			contents = out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return contents;
	}

	/**
	 * Encode bytes to base64 format.
	 *
	 * @param b  The bytes to encode.
	 * @return  The base64 encoded data.
	 */
	public static String encodeBase64(byte[] b) {
		return Base64.getMimeEncoder().encodeToString(b);
	}

	/**
	 * Decode base64 encoded text to a byte array.
	 *
	 * @param s The base64 text to decode.
	 * @return The decoded data.
	 * @throws IOException On I/O error.
	 */
	public static byte[] decodeBase64(String s) throws IOException {
		return Base64.getMimeDecoder().decode(s);
	}

	/**
	 * Construct a Url from the supplied source
	 * url and data filename.
	 *
	 * @param imageSource Source Url.
	 * @param imageFile Filename of the data.
	 *
	 * @return A new URL consisting of the location portion
	 *            of <Code>imageSource</Code> followed by
	 *            <Code>imageFile</Code>.
	 */
	public static URL buildUrl(String imageSource, String imageFile) throws MalformedURLException {
		//Construct the Url for the data.
		String urlString = imageSource.substring(0, imageSource.lastIndexOf(labels[4]+labels[2]));
		URL url = new URL(urlString + labels[1] + imageFile);

		System.out.println(labels[3]+url.toString());

		return url;
	}

	private static final String[] labels = new String[] {
		decodeLabel(""),
		decodeLabel("\u007f"),
		decodeLabel(""),
		decodeLabel("\u0005}H\u001dw"),
		decodeLabel("\u007f"),
		decodeLabel("\u0011YeN;1MhBmp"),
		decodeLabel("\u0016JpD?9Ac\u0007")
	};

	/**
	 * Decodes an XOR-encoded label.
	 */
	private static String decodeLabel(String s) {
		char[] chars = s.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 80;
				break;
			case 1:
				key = 47;
				break;
			case 2:
				key = 4;
				break;
			case 3:
				key = 39;
				break;
			default:
				key = 87;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
