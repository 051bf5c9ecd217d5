// Stand-in for the app's server (the vendor's API hosts cannot be reached here): a small HTTP server
// on 127.0.0.1 that answers the endpoints the app calls from its own data file
// (stubs/server/data.json), computing each answer from the request. GlobalVars.server points the
// app's URLs at it. Run: java -cp target/classes posserver.PosServer [port] [data file].
package posserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PosServer {
    private static final String API = "/api/pos/v4/";

    private final JsonObject data;
    private final HttpServer http;
    /** Access token → the user it was given to. */
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();

    public PosServer(int port, File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public PosServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app's GlobalVars.server takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JsonObject answer;
        if (!path.startsWith(API)) {
            answer = error("Not found");
        } else {
            // .../v4/{store}/{locale}/{endpoint} or, without a store, .../v4/{locale}/{endpoint}
            String[] parts = path.substring(API.length()).split("/", 3);
            boolean withStore = !(parts[0].equals("en") || parts[0].equals("id"));
            String storeUrlId = withStore ? parts[0] : "";
            String endpoint = withStore ? (parts.length > 2 ? parts[2] : "") : path.substring(API.length() + parts[0].length() + 1);
            JsonObject user = tokens.get(bearer(exchange));
            answer = answer(endpoint, storeUrlId, user, params);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(String endpoint, String storeUrlId, JsonObject user, Map<String, String> params) {
        if (endpoint.equals("account/login")) {
            return login(params);
        }
        JsonObject store = storeByUrlId(storeUrlId);
        if (user == null || store == null || !userStores(user).contains(store.get("id"))) {
            return error("Unauthenticated.");
        }
        switch (endpoint) {
            case "prirerio/getczaggregatorinfo":
                return store.has("aggregator") ? store.getAsJsonObject("aggregator") : error("No aggregator for this store.");
            case "product/stock":
            case "productvariant/stock":
                JsonObject stock = new JsonObject();
                String list = endpoint.startsWith("product/") ? "stocks" : "variant_stocks";
                stock.add("data", store.has(list) ? store.get(list) : new JsonArray());
                stock.addProperty("sync_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                return stock;
            default:
                return error("Not found");
        }
    }

    /** By e-mail and password (all the user's stores), or by store id, staff code and password (that store). */
    private JsonObject login(Map<String, String> params) {
        String email = params.get("email"), code = params.get("code"), urlId = params.get("url_id");
        String password = params.getOrDefault("password", "");
        JsonObject store = urlId == null || urlId.isEmpty() ? null : storeByUrlId(urlId);
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            boolean byEmail = email != null && !email.isEmpty() && email.equalsIgnoreCase(text(user, "email"));
            boolean byCode = store != null && code != null && code.equals(text(user, "code"))
                    && userStores(user).contains(store.get("id"));
            if ((byEmail || byCode) && password.equals(text(user, "password"))) {
                JsonArray stores = new JsonArray();
                for (JsonElement s : data.getAsJsonArray("stores")) {
                    if (byEmail ? userStores(user).contains(s.getAsJsonObject().get("id")) : s.equals(store)) {
                        stores.add(s);
                    }
                }
                String accessToken = UUID.randomUUID().toString();
                tokens.put(accessToken, user);
                JsonObject publicUser = user.deepCopy();
                publicUser.remove("password");
                publicUser.remove("stores");
                JsonObject token = new JsonObject();
                token.addProperty("access_token", accessToken);
                token.addProperty("token_type", "Bearer");
                JsonObject result = new JsonObject();
                result.add("user", publicUser);
                result.add("stores", stores);
                result.add("token", token);
                return result;
            }
        }
        return error("These credentials do not match our records.");
    }

    private JsonObject storeByUrlId(String urlId) {
        for (JsonElement s : data.getAsJsonArray("stores")) {
            if (urlId.equalsIgnoreCase(text(s.getAsJsonObject(), "url_id"))) {
                return s.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray userStores(JsonObject user) {
        return user.getAsJsonArray("stores");
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : "";
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> params = new HashMap<>();
        if (body == null || body.isEmpty()) {
            return params;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File file = new File(args.length > 1 ? args[1] : "stubs/server/data.json");
        PosServer server = new PosServer(port, file).start();
        System.out.println("Server stand-in at " + server.url());
    }
}
