// Stand-in for the vendor's web server https://sells.vendor.example/ (registration, licence check, version check).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class VendorServer {
	public static volatile String latestVersion = "1595857406";
	public static volatile boolean mandatory;
	// registrations by sub_password: all query parameters of registercctv.php
	public static final Map<String, Map<String, String>> registrations = new ConcurrentHashMap<>();

	static SSLContext sslContext() throws Exception {
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	public static void start() throws Exception {
		HttpsServer s = HttpsServer.create(new InetSocketAddress(443), 0);
		s.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		s.createContext("/registercctv.php", x -> {
			Map<String, String> q = query(x);
			registrations.put(String.valueOf(q.get("sub_password")), q);
			reply(x, "registered: " + q.get("sub_sindromi"));
		});
		s.createContext("/checkactivate.php", x -> reply(x, registrations.containsKey(query(x).get("sub_password")) ? "error2" : "not found"));
		s.createContext("/checkversioncctv.php", x -> reply(x, "cctv*" + latestVersion + "*" + (mandatory ? 1 : 0)));
		s.start();
	}

	static Map<String, String> query(HttpExchange x) {
		Map<String, String> q = new HashMap<>();
		String raw = x.getRequestURI().getRawQuery();
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i < 0) i = p.length();
				q.put(URLDecoder.decode(p.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(Math.min(i + 1, p.length())), StandardCharsets.UTF_8));
			}
		return q;
	}

	static void reply(HttpExchange x, String text) throws java.io.IOException {
		byte[] b = ("\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"").getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		x.sendResponseHeaders(200, b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}
}
