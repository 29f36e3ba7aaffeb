/*
 * Stand-in for the country lookup service that MainActivity.checkIp() asks, a server that is not
 * rebuilt here. It answers GET /json with {"countryCode": ...} for the caller's address, looked
 * up in a small table of address prefixes, and with 404 for an address the table lacks.
 * Run: java -cp target/classes countryservice.CountryServer [port]   (port 8089 when left out)
 */
package countryservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CountryServer {
    /**
     * Address prefix and country code; the first prefix that the caller's address starts with
     * wins.
     */
    private static final String[][] TABLE = {
            {"127.", "VN"},
            {"0:0:0:0:0:0:0:1", "VN"},
            {"192.0.2.", "US"},
            {"198.51.100.", "GB"},
            {"203.0.113.", "AU"},
    };

    private final HttpServer server;

    public CountryServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/json", this::answer);
    }

    public static String lookup(String address) {
        for (String[] row : TABLE) {
            if (address.startsWith(row[0])) {
                return row[1];
            }
        }
        return null;
    }

    public int start() {
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String country = lookup(exchange.getRemoteAddress().getAddress().getHostAddress());
        byte[] body = (country == null ? "{\"status\":\"fail\"}" : "{\"countryCode\":\"" + country + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(country == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new CountryServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("Country server on http://localhost:" + port + "/json");
    }
}
