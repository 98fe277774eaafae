/*
 * Serves HTTP on a free local port and records each request's body and URI. It checks a report the
 * way the site would: the digest of the data field must match, and then the data is RSA-decrypted.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Vector;

import javax.crypto.Cipher;

/** Takes reports on localhost, as the site does, with a key pair of its own. */
class Receiver implements HttpHandler {

	HttpServer server;
	KeyPair keys;
	Vector bodies = new Vector();
	Vector queries = new Vector();

	Receiver() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit key makes each encrypted block 128 bytes, the stride report decrypts by.
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		// Port 0 takes any free port; url reads back the one chosen.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	String publicKey() {
		return UrlUtils.encodeBase64(keys.getPublic().getEncoded());
	}

	public void handle(HttpExchange exchange) throws IOException {
		// Body and URI are stored before replying with the two bytes "OK".
		bodies.addElement(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
		queries.addElement(exchange.getRequestURI().toString());
		exchange.sendResponseHeaders(200, 2);
		exchange.getResponseBody().write("OK".getBytes());
		exchange.close();
	}

	/**
	 * Returns the URL-decoded value of the first pair with that name, or null if there is none.
	 */
	static String field(String body, String name) throws Exception {
		String[] pairs = body.split("&");
		for (int i = 0; i < pairs.length; i++) {
			if (pairs[i].startsWith(name + "=")) {
				return URLDecoder.decode(pairs[i].substring(name.length() + 1), "UTF-8");
			}
		}
		return null;
	}

	/** The report of the n-th body, decrypted, once its digest is found to match. */
	String report(int n) throws Exception {
		String body = (String) bodies.elementAt(n);
		String data = field(body, "data");
		StringBuffer hex = new StringBuffer();
		// The digest is taken over the data field's Base64 text as sent, in lower-case hex, and
		// compared with the Base64-decoded digest field.
		byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(data.getBytes("UTF-8"));
		for (int i = 0; i < sha1.length; i++) {
			hex.append(String.format("%02x", sha1[i]));
		}
		if (!hex.toString().equals(new String(UrlUtils.decodeBase64(field(body, "digest"))))) {
			throw new AssertionError("digest does not match");
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		byte[] encrypted = UrlUtils.decodeBase64(data);
		ByteArrayOutputStream xml = new ByteArrayOutputStream();
		// Each 128-byte block is decrypted on its own, so the data must be a whole number of
		// blocks.
		for (int i = 0; i < encrypted.length; i += 128) {
			xml.write(cipher.doFinal(encrypted, i, 128));
		}
		return xml.toString("UTF-8");
	}
}
