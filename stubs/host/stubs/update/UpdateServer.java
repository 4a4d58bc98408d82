package stubs.update;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;

/**
 * Stand-in for the app's update server (not the real service): answers GET /app/update on
 * 127.0.0.1:18765 with the content of stubs/update.json (system property update.json), read on
 * each request; HTTP 500 when that file is missing.
 */
public final class UpdateServer {
    private static final int PORT = 18765;
    private static HttpServer server;

    private UpdateServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        s.createContext("/app/update", exchange -> {
            int code = 200;
            byte[] body;
            try {
                body = Files.readAllBytes(Paths.get(System.getProperty("update.json", "stubs/update.json")));
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            } catch (NoSuchFileException e) {
                code = 500;
                body = "update.json missing".getBytes("UTF-8");
            }
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }
}
