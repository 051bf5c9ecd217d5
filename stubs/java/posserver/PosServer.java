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
import java.util.ArrayList;
import java.util.Date;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PosServer {
    private static final String API = "/api/pos/v4/";
    /** Rows per page of a sync; small, so that paging shows with the little data here. */
    private static final int PAGE_SIZE = 2;

    private final JsonObject data;
    private final HttpServer http;
    /** Access token → the user it was given to. */
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    /** "{store id}/{order no}" → the one-time code last sent for approving a void of that order. */
    private final Map<String, String> voidCodes = new ConcurrentHashMap<>();
    /** E-mails sent, in order: "to", "subject", "body". */
    private final List<JsonObject> mails = new CopyOnWriteArrayList<>();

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

    /** The e-mails the server has sent (it has no mail host): each has "to", "subject" and "body". */
    public List<JsonObject> sentMails() {
        return mails;
    }

    /** The base URL the app's GlobalVars.server takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        params.putAll(form(request));
        if (request.startsWith("{")) params.put("json", request);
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
            case "productgroup/sync":
            case "product/sync":
            case "product/stock":
            case "productvariant/stock":
                JsonObject stock = new JsonObject();
                String list = endpoint.equals("productgroup/sync") ? "product_groups" : endpoint.equals("product/sync")
                        ? "products" : endpoint.startsWith("product/") ? "stocks" : "variant_stocks";
                stock.add("data", store.has(list) ? store.get(list) : new JsonArray());
                stock.addProperty("sync_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                return stock;
            case "staff/list":
                JsonObject staff = status(0, null);
                staff.add("data", storeRows("staff", store, null));
                return staff;
            case "send/email":
                return sendVoidCode(store, params);
            case "otp/verify":
                String code = voidCodes.get(text(store, "id") + "/" + params.get("order_no"));
                if (code == null || !code.equals(params.get("otp"))) {
                    return status(1, "The code is wrong or was not sent for this order.");
                }
                voidCodes.remove(text(store, "id") + "/" + params.get("order_no"));
                return status(0, "The void is approved.");
            case "customertype/sync":
            case "customer/sync":
                return syncPage(endpoint.startsWith("customertype") ? "customer_types" : "customers", store, params);
            case "country/syncall":
                JsonObject countries = new JsonObject();
                countries.add("data", data.get("countries"));
                return countries;
            case "customer/checkdeposit":
            case "customer/checkpoints":
            case "customer/refunddeposit":
                return deposit(endpoint, store, params);
            case "salesorder/sync-collectible-order":
                return syncCollectibleOrders(store, params);
            case "salesorder/collect-order-items":
                return collectOrderItems(store, params);
            case "settings/order/automaticaccept": {
                // The store's automatic acceptance of online orders, on (1) or off (0); the store's
                // data keeps it, so a later sign-in reads it back.
                String active = params.get("is_active");
                if (!"1".equals(active) && !"0".equals(active)) {
                    return error("The is active field must be 0 or 1.");
                }
                store.addProperty("pos_receive_orders_automatically", Integer.parseInt(active));
                JsonObject accepted = new JsonObject();
                accepted.addProperty("succeed", true);
                return accepted;
            }
            default:
                return error("Not found");
        }
    }

    /** Sends a new one-time code for the order to the chosen owner or supervisor of the store. */
    private JsonObject sendVoidCode(JsonObject store, Map<String, String> params) {
        for (JsonElement element : storeRows("staff", store, null)) {
            JsonObject staff = element.getAsJsonObject();
            String role = text(staff, "role_id");
            if (text(staff, "user_id").equals(params.get("user_id")) && ("OW".equals(role) || "SP".equals(role))) {
                String code = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
                voidCodes.put(text(store, "id") + "/" + params.get("order_no"), code);
                JsonObject mail = new JsonObject();
                mail.addProperty("to", text(staff, "email"));
                mail.addProperty("subject", "Void approval for order " + params.get("order_no"));
                mail.addProperty("body", "The code to approve the void at " + text(store, "name") + " is " + code);
                mails.add(mail);
                return status(0, "The code was sent to " + text(staff, "email"));
            }
        }
        return status(1, "This user cannot approve a void.");
    }

    /** The rows of a data section for the store changed after "lsync", a page of PAGE_SIZE at a time. */
    private JsonObject syncPage(String section, JsonObject store, Map<String, String> params) {
        JsonArray rows = storeRows(section, store, params.get("lsync"));
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        int lastPage = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            JsonObject row = rows.get(i).getAsJsonObject().deepCopy();
            row.remove("deposit");
            row.remove("on_hold");
            row.remove("points");
            row.remove("refunds");
            pageRows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("data", pageRows);
        result.addProperty("current_page", page);
        result.addProperty("last_page", lastPage);
        result.addProperty("last_sync", now());
        return result;
    }

    /**
     * A customer's deposit (balance and on-hold part) or loyalty points; a refund takes the amount
     * from the balance first, then from the on-hold part, and adds a row to the customer's refunds.
     */
    private JsonObject deposit(String endpoint, JsonObject store, Map<String, String> params) {
        JsonObject customer = null;
        for (JsonElement element : storeRows("customers", store, null)) {
            if (text(element.getAsJsonObject(), "id").equals(params.get("customer_id"))) {
                customer = element.getAsJsonObject();
            }
        }
        if (customer == null) {
            return error("Customer not found.");
        }
        JsonObject result = new JsonObject();
        if (endpoint.endsWith("checkpoints")) {
            result.add("balance_points", customer.get("points"));
            return result;
        }
        synchronized (data) {
            double balance = customer.get("deposit").getAsDouble(), onHold = customer.get("on_hold").getAsDouble();
            if (endpoint.endsWith("refunddeposit")) {
                double amount;
                try {
                    amount = Double.parseDouble(params.get("amount"));
                } catch (RuntimeException e) {
                    return error("The amount is not a number.");
                }
                if (amount <= 0 || amount > balance + onHold) {
                    return error("The refund must be more than 0 and at most the deposit.");
                }
                long id = 1;
                for (JsonElement c : data.getAsJsonArray("customers")) {
                    id += c.getAsJsonObject().getAsJsonArray("refunds").size();
                }
                JsonObject refund = new JsonObject();
                refund.addProperty("id", id);
                refund.addProperty("initial_balance", balance + onHold);
                refund.addProperty("refunded_balance", amount);
                refund.addProperty("refunded_date", now());
                refund.addProperty("status", "R");
                refund.addProperty("created_from", "pos");
                refund.addProperty("created_by", Integer.parseInt(params.getOrDefault("uid", "0")));
                refund.addProperty("created_time", now());
                customer.getAsJsonArray("refunds").add(refund);
                onHold -= Math.max(0, amount - balance);
                balance = Math.max(0, balance - amount);
                customer.addProperty("deposit", balance);
                customer.addProperty("on_hold", onHold);
                result.add("data", refund);
            }
            result.addProperty("balance", balance);
            result.addProperty("on_hold", onHold);
        }
        return result;
    }

    /** The rows of a data section that belong to the store, changed after lsync when it is given. */
    private JsonArray storeRows(String section, JsonObject store, String lsync) {
        JsonArray rows = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(section)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("store_id").equals(store.get("id"))
                    && (lsync == null || lsync.isEmpty() || text(row, "modified_time").compareTo(lsync) > 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The app reads "error" 0 as success, any other number as a failure with "message". */
    private static JsonObject status(int error, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    // ---- Take orders: the store's "collectible_orders" (paid ahead, handed over when the customer is scanned) ----

    /** The store's collectible orders; on first use each is dated "days_ago" days back at its "clock". */
    private JsonArray collectibleOrders(JsonObject store) {
        if (!store.has("collectible_orders")) store.add("collectible_orders", new JsonArray());
        JsonArray orders = store.getAsJsonArray("collectible_orders");
        for (JsonElement o : orders) {
            JsonObject order = o.getAsJsonObject();
            if (!order.has("clock")) continue;
            long daysAgo = order.has("days_ago") ? order.remove("days_ago").getAsLong() : 0;
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
            order.addProperty("order_time", day + " " + order.remove("clock").getAsString());
            order.addProperty("modified_sync_time", now());
            for (JsonElement item : order.getAsJsonArray("orderitems")) {
                JsonElement taken = item.getAsJsonObject().remove("taken_clock");
                if (taken != null) item.getAsJsonObject().addProperty("takenTime", day + " " + taken.getAsString());
            }
        }
        return orders;
    }

    /** The store's customers with their collectible orders changed since lsync, PAGE_SIZE a page; an empty page ends a sync. */
    private JsonObject syncCollectibleOrders(JsonObject store, Map<String, String> params) {
        String lsync = params.getOrDefault("lsync", "");
        int page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        JsonArray changed = new JsonArray();
        synchronized (data) {
            JsonArray orders = collectibleOrders(store);
            for (JsonElement row : storeRows("customers", store, null)) {
                JsonObject customer = new JsonObject();
                for (String field : new String[] {"id", "code", "name", "img_url"}) {
                    if (row.getAsJsonObject().has(field)) customer.add(field, row.getAsJsonObject().get(field));
                }
                JsonArray own = new JsonArray();
                for (JsonElement order : orders) {
                    if (order.getAsJsonObject().get("customer_id").equals(customer.get("id"))
                            && text(order.getAsJsonObject(), "modified_sync_time").compareTo(lsync) >= 0) {
                        own.add(order.deepCopy());
                    }
                }
                customer.add("orders", own);
                if (own.size() > 0) changed.add(customer);
            }
        }
        JsonArray pageRows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(changed.size(), page * PAGE_SIZE); i++) {
            pageRows.add(changed.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("data", pageRows);
        result.addProperty("last_sync", now());
        return result;
    }

    /** Marks the posted items of the customer's orders taken (all, or none when one is unknown); a later sync carries their takenTime. */
    private JsonObject collectOrderItems(JsonObject store, Map<String, String> params) {
        JsonObject body = JsonParser.parseString(params.getOrDefault("json", "{}")).getAsJsonObject();
        JsonArray taken = new JsonArray();
        synchronized (data) {
            List<JsonObject[]> found = new ArrayList<>();
            for (JsonElement posted : body.has("orderitems") ? body.getAsJsonArray("orderitems") : new JsonArray()) {
                JsonObject want = posted.getAsJsonObject();
                int before = found.size();
                for (JsonElement row : storeRows("customers", store, null)) {
                    if (!text(row.getAsJsonObject(), "code").equals(text(body, "code"))) continue;
                    for (JsonElement o : collectibleOrders(store)) {
                        JsonObject order = o.getAsJsonObject();
                        if (!order.get("customer_id").equals(row.getAsJsonObject().get("id")) || !order.get("order_no").equals(want.get("order_no"))) continue;
                        for (JsonElement item : order.getAsJsonArray("orderitems")) {
                            if (item.getAsJsonObject().get("id").equals(want.get("id"))) found.add(new JsonObject[] {item.getAsJsonObject(), order});
                        }
                    }
                }
                if (found.size() == before) {
                    JsonObject message = new JsonObject();
                    message.addProperty("message", "Order item " + want.get("id") + " is not in an order of this customer.");
                    JsonObject error = new JsonObject();
                    error.add("error", message);
                    return error;
                }
            }
            for (JsonObject[] itemAndOrder : found) {
                if (!itemAndOrder[0].has("takenTime")) itemAndOrder[0].addProperty("takenTime", now());
                itemAndOrder[1].addProperty("modified_sync_time", now());
                taken.add(itemAndOrder[0]);
            }
        }
        JsonObject result = new JsonObject();
        result.add("data", taken);
        return result;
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
