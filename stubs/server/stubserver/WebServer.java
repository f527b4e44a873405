/*
 * Answers every request with one handler: news.php returns the JSON built by setNews, the news_img
 * path returns a generated PNG, and register or unregister adds or drops the form's regId. Any
 * other path gets 404, and so does news.php before setNews is called.
 */
package stubserver;

// Stand-in for the game's web server (news, news image, push registration): a small HTTP server on
// loopback. useAsProxy() makes it the JVM's HTTP proxy, so the app's URLs reach it unchanged.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONObject;

public class WebServer
{
	private final HttpServer server;
	private final Set<String> registrations = Collections.synchronizedSet(new LinkedHashSet<String>());
	private volatile String news;		// comm/news.php の応答 (null: ニュースなし)
	private volatile String imagePath;	// ニュース画像のパス

	public WebServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(port()));
	}

	public void setNews(int ret, String newsId, String newsImg, String url, String act) {
		try {
			news = new JSONObject().put("ret", ret).put("news_id", newsId).put("news_img", newsImg)
					.put("url", url).put("act", act).toString();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		imagePath = URI.create(newsImg).getPath();
	}

	public Set<String> registrations() {
		return new LinkedHashSet<String>(registrations);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = ex.getRequestBody().readAllBytes();
		int code = 200;
		byte[] out = new byte[0];
		String type = "text/plain";
		if (path.endsWith("/comm/news.php") && news != null) {
			out = news.getBytes(StandardCharsets.UTF_8);
			type = "application/json";
		} else if (path.equals(imagePath)) {
			out = image();
			type = "image/png";
		} else if (path.endsWith("/register") || path.endsWith("/unregister")) {
			String regId = formField(new String(body, StandardCharsets.UTF_8), "regId");
			if (regId == null) {
				code = 400;
			} else if (path.endsWith("/register")) {
				registrations.add(regId);
			} else {
				registrations.remove(regId);
			}
		} else {
			code = 404;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		// A length of -1 tells HttpServer that no body follows, which is used for empty replies
		// such as 400 and 404.
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	private static String formField(String form, String name) {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
				return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		return null;
	}

	// ニュース画像の代わり: 480x240 の緑の板に白い線
	private static byte[] image() throws IOException {
		BufferedImage img = new BufferedImage(480, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x20, 0x90, 0x60));
		g.fillRect(0, 0, 480, 240);
		g.setColor(Color.WHITE);
		g.fillRect(8, 8, 464, 8);
		g.fillRect(8, 224, 464, 8);
		g.dispose();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ImageIO.write(img, "png", bos);
		return bos.toByteArray();
	}
}
