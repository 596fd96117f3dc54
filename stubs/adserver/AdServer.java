// STAND-IN for the ad network's server, not the real service (see README.md).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

/**
 * STAND-IN for the ad network's server, not the real service: a small HTTPS server on this
 * machine's loopback that answers the SDK's two ad routes from the request's own pairs, and an
 * HTTP server that serves the placeholder creatives beside this file and counts impression pixels.
 * The SDK's fixed https hostnames reach it through the JVM's proxy setting and a CONNECT tunnel
 * (see {@link #useAsProxy()}); its key and the clients' trust are the JVM's javax.net.ssl stores.
 */
public final class AdServer {

    public static final long REFRESH_TIME_MS = 30000;

    private final HttpServer server;
    private final HttpsServer secure;
    private final ServerSocket tunnel;
    private final String base;
    private final AtomicInteger adRequests = new AtomicInteger();
    private final AtomicInteger pixels = new AtomicInteger();
    private volatile boolean animated;

    public AdServer() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        base = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort();
        secure = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        try {
            secure.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        // The DSP route keys an ad on the publisher, the cross/custom route on the campaign.
        secure.createContext("/sdk/service.dsp.php", exchange -> answerAd(exchange, "idpublisher"));
        secure.createContext("/api/campaign-get-assets", exchange -> answerAd(exchange, "hashcmpg"));
        secure.start();
        tunnel = new ServerSocket(0, 0, loopback);
        Thread tunnels = new Thread(this::acceptTunnels, "adserver-tunnel");
        tunnels.setDaemon(true);
        tunnels.start();
        server.createContext("/creative/", this::answerCreative);
        server.createContext("/pixel", exchange -> {
            pixels.incrementAndGet();
            reply(exchange, 200, "text/plain", new byte[0]);
        });
        server.start();
    }

    /** Sends the JVM's https traffic through this server's tunnel. */
    public void useAsProxy() {
        System.setProperty("https.proxyHost", tunnel.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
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

    private void acceptTunnels() {
        while (true) {
            try {
                Socket client = tunnel.accept();
                new Thread(() -> openTunnel(client), "adserver-tunnel").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers a proxy's CONNECT, whatever host it names, and joins the client to the HTTPS server. */
    private void openTunnel(Socket client) {
        try (Socket fromClient = client; Socket toSecure = new Socket(secure.getAddress().getAddress(), secure.getAddress().getPort())) {
            String end = "\r\n\r\n";
            for (int matched = 0, next; matched < end.length(); ) {
                if ((next = fromClient.getInputStream().read()) < 0) {
                    return;
                }
                matched = next == end.charAt(matched) ? matched + 1 : next == '\r' ? 1 : 0;
            }
            fromClient.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread upstream = new Thread(() -> {
                try {
                    fromClient.getInputStream().transferTo(toSecure.getOutputStream());
                    toSecure.shutdownOutput();
                } catch (IOException ignored) {
                }
            }, "adserver-tunnel");
            upstream.start();
            toSecure.getInputStream().transferTo(fromClient.getOutputStream());
            upstream.join();
        } catch (IOException | InterruptedException ignored) {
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
