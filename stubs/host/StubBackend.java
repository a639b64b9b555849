package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import strings.StringDecryptor;

/**
 * STAND-IN for the app's backend, which can't be had: a small HTTP server on this machine's
 * loopback address, run by the start and the tests, never by the app.
 * GET on the config path answers the config it was started with, encoded as the app reads it
 * (JSON, each byte XOR 0x78, Base64). POST to /install answers JSON with the current unix time
 * under the app's key; POST to /events answers "ok". Both keep the bodies they received. Any
 * other request gets 404. Every request is counted. In the config, {backend} stands for this
 * server's address and {installRef} and {installId} for the two tokens that the app replaces in
 * the offer URL.
 */
public final class StubBackend {
    public static final String CONFIG_PATH = "/" + StringDecryptor.decrypt(-1503238550811L) + "/"
            + StringDecryptor.decrypt(-1541893256475L) + StringDecryptor.decrypt(-6004364277019L)
            + StringDecryptor.decrypt(-1683627177243L);
    public static final String UNIX_TIME_KEY = StringDecryptor.decrypt(-4084513895707L);

    public final String baseUrl;
    public final String config;
    public final List<String> installReports = new CopyOnWriteArrayList<>();
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final AtomicInteger requests = new AtomicInteger();
    private final HttpServer server;

    public StubBackend(String configTemplate) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
        config = configTemplate.replace("{backend}", baseUrl)
                .replace("{installRef}", StringDecryptor.decrypt(-2903397889307L))
                .replace("{installId}", StringDecryptor.decrypt(-2933462660379L));
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getRawPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        boolean post = exchange.getRequestMethod().equals("POST");
        if (!post && path.equals(CONFIG_PATH)) {
            byte[] bytes = config.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ 0x78);
            }
            answer(exchange, 200, Base64.getEncoder().encodeToString(bytes));
        } else if (post && path.equals("/install")) {
            installReports.add(body);
            answer(exchange, 200, "{\"" + UNIX_TIME_KEY + "\":" + System.currentTimeMillis() / 1000 + "}");
        } else if (post && path.equals("/events")) {
            events.add(body);
            answer(exchange, 200, "ok");
        } else {
            answer(exchange, 404, "");
        }
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
