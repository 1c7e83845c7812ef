package adserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ad server, on loopback. It holds the ad ids of each zone, given at its start as
 * "zone-a=ad-1,ad-2;zone-b=", and hands a zone's ads out in turn (POST /ad, body {"zoneId":...});
 * a zone without ads gets an answer with no ad, a request without the App-Id header an error. It
 * counts the ads reported as shown (POST /shown) and prints one line per request.
 */
public class AdServerStandIn {
	private final HttpServer server;
	private final Map<String, List<String>> ads = new HashMap<>();
	private final Map<String, Integer> nextAd = new HashMap<>();
	private final AtomicInteger shown = new AtomicInteger();

	public AdServerStandIn(int port, String adsByZone) throws IOException {
		for (String zone : adsByZone.split(";")) {
			String[] parts = zone.split("=", -1);
			List<String> zoneAds = new ArrayList<>();
			for (String ad : parts.length > 1 ? parts[1].split(",") : new String[0]) {
				if (!ad.trim().isEmpty()) {
					zoneAds.add(ad.trim());
				}
			}
			ads.put(parts[0].trim(), zoneAds);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/ad", this::handleAd);
		server.createContext("/shown", this::handleShown);
		server.start();
	}

	public int shownCount() {
		return shown.get();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handleAd(HttpExchange exchange) throws IOException {
		JsonObject request = body(exchange);
		String zoneId = request.has("zoneId") ? request.get("zoneId").getAsString() : null;
		String appId = exchange.getRequestHeaders().getFirst("App-Id");
		JsonObject answer = new JsonObject();
		answer.addProperty("zoneId", zoneId);
		int status = 200;
		if (appId == null) {
			status = 403;
			answer.addProperty("error", "no app id: call initialize first");
		} else {
			List<String> zoneAds = ads.get(zoneId);
			if (zoneAds != null && !zoneAds.isEmpty()) {
				int next = nextAd.getOrDefault(zoneId, 0);
				nextAd.put(zoneId, next + 1);
				answer.addProperty("adId", zoneAds.get(next % zoneAds.size()));
			}
		}
		System.out.println("ad server: POST /ad zone=" + zoneId + " app=" + appId + " user="
				+ exchange.getRequestHeaders().getFirst("App-User-Id") + " -> " + status + " " + answer);
		send(exchange, status, answer);
	}

	private void handleShown(HttpExchange exchange) throws IOException {
		JsonObject request = body(exchange);
		System.out.println("ad server: POST /shown " + request + " (shown: " + shown.incrementAndGet() + ")");
		send(exchange, 200, new JsonObject());
	}

	private static JsonObject body(HttpExchange exchange) throws IOException {
		try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), "UTF-8")) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
		byte[] bytes = answer.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
