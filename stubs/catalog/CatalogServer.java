/*
 * Stand-in for the app maker's catalog server (which can't be had) and for the promo-code server.
 * A small JDK HTTP server bound to 127.0.0.1 only. It answers the app's POSTs (form field
 * packagename) at /front/home.php, /exit/listview.php and /exit/gridview.php with the
 * {"data":[{"AppName","PkgName","AppIcon"}]} reply kept in stubs/catalog/catalog.json (read from
 * the working directory; "{base}" there becomes this server's URL as the request reached it), and
 * serves the icons that data names from stubs/catalog/icons/ at /icons/<file>. Like the real
 * server it does not filter by package: the app leaves its own package out. /promo_codes.php always
 * refuses: it replies <response><result>0</result></response> whatever it is asked.
 * The app reaches it when the system property catalog.url is this server's base URL.
 */
package catalog;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CatalogServer {

    private static final Path DIR = Paths.get("stubs", "catalog");

    private final HttpServer server;

    private CatalogServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 at the given port (0: a free one). */
    public static CatalogServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        HttpHandler catalog = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                drain(exchange);
                String host = exchange.getRequestHeaders().getFirst("Host");
                if (host == null) {
                    host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
                }
                String json = new String(Files.readAllBytes(DIR.resolve("catalog.json")), StandardCharsets.UTF_8)
                        .replace("{base}", "http://" + host);
                reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            }
        };
        server.createContext("/front/home.php", catalog);
        server.createContext("/exit/listview.php", catalog);
        server.createContext("/exit/gridview.php", catalog);
        server.createContext("/icons/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                drain(exchange);
                Path icon = DIR.resolve("icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
                if (Files.isRegularFile(icon)) {
                    reply(exchange, 200, "image/png", Files.readAllBytes(icon));
                } else {
                    reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.createContext("/promo_codes.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                drain(exchange);
                reply(exchange, 200, "text/xml", "<response><result>0</result></response>".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return new CatalogServer(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void drain(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        byte[] buffer = new byte[4096];
        while (in.read(buffer) != -1) {
        }
        in.close();
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs the stand-in alone: java catalog.CatalogServer [port] (from the project directory). */
    public static void main(String[] args) throws IOException {
        CatalogServer catalog = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("catalog stand-in: http://127.0.0.1:" + catalog.port());
    }
}
