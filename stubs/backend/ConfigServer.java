// Stand-in for the config back end, which can't be had here.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.json.JSONObject;

public class ConfigServer {
    private HttpServer server;

    public ConfigServer(int port, final JSONObject settings) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/valid", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = "&" + exchange.getRequestURI().getQuery() + "&";
                JSONObject entry = settings.optJSONObject(query.replaceFirst(".*&adplatform=(.*?)&.*", "$1"));
                byte[] body = String.valueOf(entry).getBytes();
                exchange.sendResponseHeaders(entry == null ? 404 : 200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }
}
