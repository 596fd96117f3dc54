// STAND-IN for the ad network's server, not the real service (see README.md).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * STAND-IN for the ad network's server, not the real service: a small HTTP server on this
 * machine's loopback that answers the SDK's two ad routes from the request's own pairs, serves
 * the placeholder creatives beside this file and counts impression pixels. The SDK's fixed
 * hostnames reach it through the JVM's proxy setting (see {@link #useAsProxy()}).
 */
public final class AdServer {

    public static final long REFRESH_TIME_MS = 30000;

    private final HttpServer server;
    private final String base;
    private final AtomicInteger adRequests = new AtomicInteger();
    private final AtomicInteger pixels = new AtomicInteger();
    private volatile boolean animated;

    public AdServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        // The DSP route keys an ad on the publisher, the cross/custom route on the campaign.
        server.createContext("/sdk/service.dsp.php", exchange -> answerAd(exchange, "idpublisher"));
        server.createContext("/api/campaign-get-assets", exchange -> answerAd(exchange, "hashcmpg"));
        server.createContext("/creative/", this::answerCreative);
        server.createContext("/pixel", exchange -> {
            pixels.incrementAndGet();
            reply(exchange, 200, "text/plain", new byte[0]);
        });
        server.start();
    }

    /** Sends the JVM's plain HTTP traffic to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Whether the replies name the GIF creative instead of the PNG. */
    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public String getBase() {
        return base;
    }

    public int getAdRequests() {
        return adRequests.get();
    }

    public int getPixels() {
        return pixels.get();
    }

    private void answerAd(HttpExchange exchange, String adKey) throws IOException {
        adRequests.incrementAndGet();
        Map<String, String> pairs = new HashMap<>();
        for (String pair : new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            pairs.put(decode(keyValue[0]), keyValue.length > 1 ? decode(keyValue[1]) : "");
        }
        String body;
        String key = pairs.get(adKey);
        if (key == null || key.isEmpty()) {
            body = "{\"status\":\"ko\",\"data\":{\"code\":\"no fill: no " + adKey + "\"}}";
        } else {
            String creative = base + "/creative/" + (animated ? "creative.gif" : "creative.png");
            body = "{\"status\":\"ok\",\"data\":{"
                    + "\"type\":\"" + pairs.get("format") + "\","
                    + "\"static_refresh_time\":" + REFRESH_TIME_MS + ","
                    + "\"static_portrait\":\"" + creative + "?portrait\","
                    + "\"static_landscape\":\"" + creative + "?landscape\","
                    + "\"static_portrait_large\":\"" + creative + "?portrait_large\","
                    + "\"static_landscape_large\":\"" + creative + "?landscape_large\","
                    + "\"link\":\"" + base + "/click?" + adKey + "=" + key + "\","
                    + "\"pixel\":\"" + base + "/pixel?" + adKey + "=" + key + "\"}}";
        }
        reply(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    private void answerCreative(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/creative/".length());
        InputStream creative = name.contains("/") ? null : AdServer.class.getResourceAsStream(name);
        if (creative == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            reply(exchange, 200, name.endsWith(".gif") ? "image/gif" : "image/png", readAll(creative));
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toByteArray();
        }
    }

    private static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
