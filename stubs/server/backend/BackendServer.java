/*
 * Stand-in for the carrier's cargo web services, which can't be had here: a small working
 * replacement that answers the app's calls from the state it loads out of stubs/server/seed.json
 * and keeps in memory. A call is answered by the method name at the end of its URL path, whatever
 * host and service path the screen wrote; the reply is {"d": "..."} in the wrapper the caller
 * parses. Run it alone with
 *   java -cp target/test-classes:<gson.jar> backend.BackendServer [port]
 * and point the app at it with -Dbackend.url=http://127.0.0.1:<port>.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    /** One web-service method: the request body in, the reply's "d" text out. */
    public interface Method {
        String call(JsonObject body);
    }

    /** The names under which the screens send the token they were issued. */
    private static final String[] TOKEN_KEYS = {"TokenNumber", "AuthTokenNumber", "tokenNumber", "token"};

    public final Store store;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, Method> rawMethods = new HashMap<>();
    private final HttpServer http;

    private BackendServer(Store store, int port) throws IOException {
        this.store = store;
        StartMethods.register(this);
        ScheduleMethods.register(this);
        TrackingMethods.register(this);
        DoorMethods.register(this);
        BookingMethods.register(this);
        ClaimMethods.register(this);
        AcceptMethods.register(this);
        ArriveMethods.register(this);
        BuildMethods.register(this);
        DeliverMethods.register(this);
        MotherBagMethods.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free one) with the seed file's state. */
    public static BackendServer start(int port, String seedPath) throws IOException {
        return new BackendServer(Store.load(seedPath), port);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = start(port, System.getProperty("backend.seed", Store.DEFAULT_SEED));
        System.out.println("backend listening on " + server.url());
    }

    public void register(String name, Method method) {
        methods.put(name, method);
    }

    /** A method whose reply is sent as it is, not in the {"d": ...} wrapper (the maps directions). */
    public void registerRaw(String name, Method method) {
        rawMethods.put(name, method);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Method method = methods.get(name);
        int status = 200;
        String reply;
        if (rawMethods.containsKey(name)) {
            reply = rawMethods.get(name).call(query(exchange.getRequestURI().getRawQuery()));
        } else if (method == null) {
            status = 404;
            reply = "no method " + name;
        } else {
            try {
                JsonObject body = parse(text);
                String d;
                synchronized (store) {
                    d = tokenRefused(name, body) ? Replies.status("INVALID_OR_EXPIRED_TOKEN") : method.call(body);
                }
                JsonObject wrapper = new JsonObject();
                wrapper.addProperty("d", d);
                reply = wrapper.toString();
            } catch (RuntimeException e) {
                status = 500;
                reply = name + " failed: " + e;
                e.printStackTrace();
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A call that carries a token this server did not issue is refused. */
    private boolean tokenRefused(String name, JsonObject body) {
        if (name.equals("GenerateToken")) {
            return false;
        }
        for (String key : TOKEN_KEYS) {
            if (body.has(key)) {
                return !store.tokens.contains(body.get(key).getAsString());
            }
        }
        return false;
    }

    /** The parameters of a query string, as a body object. */
    private static JsonObject query(String query) {
        JsonObject body = new JsonObject();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                body.addProperty(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return body;
    }

    /** Reads a JSON array written leniently (single quotes, as the booking's flight routes come). */
    static com.google.gson.JsonArray parseArray(String text) {
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        return JsonParser.parseReader(reader).getAsJsonArray();
    }

    /** Reads a request body leniently: some screens send \' for quotes or raw line breaks in strings. */
    static JsonObject parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonReader reader = new JsonReader(new StringReader(text));
        reader.setLenient(true);
        JsonElement element = JsonParser.parseReader(reader);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }
}
