/* Base of the stand-in servers of stubs/standin: a small JSON-over-HTTP server on localhost. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Listens only on loopback and passes every request, whatever its method, to handle; an empty body
 * counts as {}, and unparsable JSON gets status 400 with an empty object.
 */
public abstract class JsonServer {
    private HttpServer server;

    /** Answers a POST to path with its JSON body: the status and the JSON reply. */
    protected abstract Reply handle(String path, JSONObject body) throws JSONException;

    protected static class Reply {
        final int status;
        final JSONObject json;

        Reply(int status, JSONObject json) {
            this.status = status;
            this.json = json;
        }
    }

    public JsonServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            String text = bytes.toString(StandardCharsets.UTF_8.name());
            reply = handle(exchange.getRequestURI().getPath(), new JSONObject(text.isEmpty() ? "{}" : text));
        } catch (JSONException e) {
            reply = new Reply(400, new JSONObject());
        }
        byte[] out = reply.json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
