// Stand-in for the site the applet is loaded from (an outside server). It serves the
// files of the given folders (the jar and the JNLP) and takes the applet's progress
// reports at /report: it checks their digest, decrypts them with its private key
// (stubs/tracker-key.txt, Base64 of PKCS#8) and prints the report XML.
// Run from the project's root: java stubs/TrackerServer.java PORT FOLDER...

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import javax.crypto.Cipher;

public class TrackerServer {

    public static void main(String[] args) throws Exception {
        String key = new String(Files.readAllBytes(Paths.get("stubs", "tracker-key.txt"))).trim();
        PrivateKey privateKey = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(key)));
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                if (exchange.getRequestMethod().equals("POST")
                        && exchange.getRequestURI().getPath().equals("/report")) {
                    report(exchange, privateKey);
                } else {
                    serve(exchange, args);
                }
            } catch (Exception e) {
                answer(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        });
        server.start();
        System.out.println("Site stand-in on port " + args[0]);
    }

    static void serve(HttpExchange exchange, String[] args) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        for (int i = 1; i < args.length; i++) {
            File file = new File(args[i], name);
            if (!name.isEmpty() && file.isFile()) {
                String type = name.endsWith(".jnlp") ? "application/x-java-jnlp-file"
                        : name.endsWith(".jar") ? "application/java-archive" : "application/octet-stream";
                answer(exchange, 200, Files.readAllBytes(file.toPath()), type);
                return;
            }
        }
        answer(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    static void report(HttpExchange exchange, PrivateKey privateKey) throws Exception {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String data = form.get("data");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(data.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        byte[] digest = Base64.getMimeDecoder().decode(form.get("digest"));
        if (!hex.toString().equals(new String(digest, StandardCharsets.US_ASCII))) {
            answer(exchange, 400, "Digest does not match the data".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] encrypted = Base64.getMimeDecoder().decode(data);
        int block = ((RSAPrivateKey) privateKey).getModulus().bitLength() / 8;
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        for (int i = 0; i < encrypted.length; i += block) {
            xml.write(cipher.doFinal(encrypted, i, Math.min(block, encrypted.length - i)));
        }
        System.out.println(exchange.getRequestURI().getQuery() + ": " + xml.toString(StandardCharsets.UTF_8));
        answer(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    static void answer(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
