/* Stand-in for the maker's update and feedback server (the one CheckUpdateTask and ProposeAct name):
 * a small local HTTP server that the app reaches through the JVM settings
 * http.proxyHost=127.0.0.1 / http.proxyPort=PORT, so nothing leaves this machine.
 * dir/release.properties (UTF-8; keys versionCode, versionName, remark, updateType, file) is the
 * release record; the package file named by "file" lies in the same folder.
 * Feedback goes to dir/feedback.txt, one line per message: appid<TAB>content. */
package cpic;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CpicServer {
	private static final String XML_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	private final HttpServer mServer;
	private final Path mDir;

	private CpicServer(HttpServer server, Path dir) {
		mServer = server;
		mDir = dir;
	}

	/** Binds 127.0.0.1:port (0: any free port), serves dir and returns the running server. */
	public static CpicServer start(int port, Path dir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		CpicServer cpic = new CpicServer(server, dir);
		server.createContext("/", cpic::handle);
		server.start();
		return cpic;
	}

	public int port() {
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " (Host: "
				+ ex.getRequestHeaders().getFirst("Host") + ")");
		try {
			if (!"GET".equals(ex.getRequestMethod())) {
				send(ex, 404, "text/plain", "not found");
			} else if (path.equals("/cpic/update.aspx")) {
				update(ex);
			} else if (path.equals("/cpic/useradvise.aspx")) {
				advise(ex);
			} else if (path.startsWith("/cpic/files/")) {
				file(ex, path.substring("/cpic/files/".length()));
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} finally {
			ex.close();
		}
	}

	private void update(HttpExchange ex) throws IOException {
		Map<String, String> query = query(ex);
		int vcode = toInt(query.get("vcode"));
		Path record = mDir.resolve("release.properties");
		StringBuilder xml = new StringBuilder(XML_HEAD).append("<root><result>1</result>");
		if (Files.isRegularFile(record)) {
			Properties release = new Properties();
			try (Reader in = Files.newBufferedReader(record, StandardCharsets.UTF_8)) {
				release.load(in);
			}
			if (toInt(release.getProperty("versionCode")) > vcode) {
				String host = ex.getRequestHeaders().getFirst("Host");
				if (host == null) {
					host = "127.0.0.1:" + port();
				}
				String url = "http://" + host + "/cpic/files/" + release.getProperty("file", "");
				xml.append("<newvs>").append(escape(release.getProperty("versionName", ""))).append("</newvs>")
						.append("<remark>").append(escape(release.getProperty("remark", ""))).append("</remark>")
						.append("<downurl>").append(escape(url)).append("</downurl>")
						.append("<updatetype>").append(escape(release.getProperty("updateType", "2")))
						.append("</updatetype>");
			}
		}
		send(ex, 200, "text/xml; charset=utf-8", xml.append("</root>").toString());
	}

	private void advise(HttpExchange ex) throws IOException {
		Map<String, String> query = query(ex);
		String content = query.getOrDefault("content", "");
		if (content.isEmpty()) {
			send(ex, 200, "text/xml; charset=utf-8", XML_HEAD + "<root><result>0</result></root>");
			return;
		}
		// One line per message: backslash, tab and line breaks are written as \\, \t, \n, \r.
		String line = query.getOrDefault("appid", "") + "\t" + content.replace("\\", "\\\\")
				.replace("\t", "\\t").replace("\r", "\\r").replace("\n", "\\n") + "\n";
		try (Writer out = Files.newBufferedWriter(mDir.resolve("feedback.txt"), StandardCharsets.UTF_8,
				StandardOpenOption.CREATE, StandardOpenOption.APPEND)) {
			out.write(line);
		}
		send(ex, 200, "text/xml; charset=utf-8", XML_HEAD + "<root><result>1</result></root>");
	}

	private void file(HttpExchange ex, String name) throws IOException {
		Path file = mDir.resolve(name);
		if (name.isEmpty() || name.contains("/") || name.contains("\\") || name.equals("..")
				|| !Files.isRegularFile(file)) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		ex.sendResponseHeaders(200, Files.size(file));
		try (OutputStream out = ex.getResponseBody()) {
			Files.copy(file, out);
		}
	}

	private static Map<String, String> query(HttpExchange ex) {
		Map<String, String> map = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return map;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** java CpicServer.java [port (8090)] [folder (.)] */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		Path dir = Path.of(args.length > 1 ? args[1] : ".").toAbsolutePath();
		CpicServer server = start(port, dir);
		System.out.println("CpicServer on 127.0.0.1:" + server.port() + ", folder " + dir);
	}
}
