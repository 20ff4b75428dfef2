/*
 * Stand-in for the recommendation server (it cannot be had): serves the files of a folder, the
 * JSON list and its placeholder images, over HTTP on 127.0.0.1.
 */
package recommendserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class RecommendServer implements HttpHandler {
    public static final int PORT = 8765;
    private static HttpServer server;
    private final File folder;

    private RecommendServer(File folder) {
        this.folder = folder;
    }

    /** Serves the folder on PORT; a second call keeps the running server. */
    public static synchronized void start(File folder) throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", new RecommendServer(folder));
            server.start();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File file = new File(folder, exchange.getRequestURI().getPath());
        if (!file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
