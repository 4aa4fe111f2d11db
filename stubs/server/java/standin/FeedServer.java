/*
 * Stand-in for the app's servers (the feeds below ApiClient.BASE_URL and the version check below
 * BASE_URL_VERSION_CHECK), which can't be had here. It is the JDK's HTTP server on 127.0.0.1 and
 * answers GET with the file at the request's path under a data folder, 404 where there is none.
 * The app keeps the hosts ApiClient names: useAsProxy() sets the JVM's standard proxy setting,
 * http.proxyHost and http.proxyPort, so that its requests come here.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer implements AutoCloseable {

    /** The sample data that ships in stubs/. */
    public static final Path SAMPLE_DATA = Paths.get("stubs/server/data");

    private final HttpServer server;

    public FeedServer(Path dataFolder) throws IOException {
        Path root = dataFolder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve("." + exchange.getRequestURI().getPath()).normalize();
            boolean found = "GET".equals(exchange.getRequestMethod()) && file.startsWith(root)
                    && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points the JVM's HTTP proxy setting at this server. */
    public FeedServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }
}
