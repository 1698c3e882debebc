/*
 * Stand-in for the game's app server: a loopback HTTP server that answers the user-info request
 * (?access_token=...) with {"id":...} for the tokens given to it, and with 401 and an error for
 * any other token.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AppServer {

	private final HttpServer server;
	private final Map<String, String> userIds = new HashMap<String, String>();

	public AppServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/user_info", this::answer);
		server.start();
	}

	/** The access token of the user with this id. */
	public synchronized void addUser(String accessToken, String userId) {
		userIds.put(accessToken, userId);
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String token = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("access_token=")) {
				token = URLDecoder.decode(pair.substring(13), StandardCharsets.UTF_8);
			}
		}
		String userId;
		synchronized (this) {
			userId = userIds.get(token);
		}
		int status = userId != null ? 200 : 401;
		byte[] body = (userId != null ? "{\"id\":\"" + userId + "\"}" : "{\"error\":\"invalid access_token\"}")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
