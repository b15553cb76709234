/*
 * Stand-in for the content API at https://streaming.example/, which can't be had here (README).
 * Its TLS key is the javax.net.ssl.keyStore given to the JVM.
 */
package galvitor.stubs;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.SSLContext;

public final class ContentApiServer {
    private final HttpsServer mServer;
    private final String mHls;
    private final String mDash;

    /** hls and dash are the live stream's URLs, both null for a server that has no live stream. */
    public ContentApiServer(int port, String hls, String dash) throws Exception {
        mHls = hls;
        mDash = dash;
        mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())
                || !"/api/content/live".equals(exchange.getRequestURI().getPath())) {
            exchange.sendResponseHeaders(404, -1);
        } else if (mHls == null && mDash == null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            JsonObject live = new JsonObject();
            live.addProperty("hls", mHls);
            live.addProperty("dash", mDash);
            byte[] body = live.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Arguments: port [hls dash]. */
    public static void main(String[] args) throws Exception {
        new ContentApiServer(Integer.parseInt(args[0]), args.length > 2 ? args[1] : null,
                args.length > 2 ? args[2] : null);
    }
}
