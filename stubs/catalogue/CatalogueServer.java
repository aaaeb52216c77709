// Stand-in for the "more apps" catalogue server behind the app's fixed marketing URLs, which can't
// be had here. It serves the product list in products.json and the icons in image/ beside this
// file, on a free loopback port; the http.proxyHost and http.proxyPort system properties point the
// app's URLs at it, so it sees their original paths.
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CatalogueServer {

    private static final File DATA = new File("stubs/catalogue");

    private final HttpServer server;

    private CatalogueServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server and points the JVM's HTTP proxy at it. */
    public static CatalogueServer start() throws IOException {
        CatalogueServer catalogue = new CatalogueServer();
        catalogue.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(catalogue.server.getAddress().getPort()));
        return catalogue;
    }

    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json";
        if (path.endsWith("/get_all_products.php")) {
            String products = new String(Files.readAllBytes(new File(DATA, "products.json").toPath()), StandardCharsets.UTF_8);
            body = ("{\"success\":1,\"products\":" + products + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.contains("/image/")) {
            File icon = new File(new File(DATA, "image"), path.substring(path.lastIndexOf("/image/") + 7));
            if (icon.isFile()) {
                body = Files.readAllBytes(icon.toPath());
                type = "image/png";
            }
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
