/*
 * Stand-in for the car-sharing backend the app talks to (the v4 API under /api/v4/ that the Retrofit
 * services of com.sysarel.fleetapi declare, and the legacy v3 requests of app.communication under
 * /api/v3/). It listens on 127.0.0.1, keeps its state in memory, seeded from seed.json beside it,
 * and does the server's work on that state: login, vehicles and their reservations, points of interest, payment
 * methods, passes and subscriptions, configuration, terms, checkpoint surveys; and the marker art and
 * walking routes the map asks for.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class BackendServer {

    private static BackendServer running;

    private final HttpServer server;
    final JsonObject state;
    private final Map<String, Long> tokens = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, Handler> v4 = new HashMap<>();

    private BackendServer(int port) throws IOException {
        state = JsonParser.parseReader(new InputStreamReader(
                BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Handler payments = new PaymentsHandler(this);
        Handler benefits = new BenefitsHandler(this);
        Handler reservations = new ReservationsHandler(this);
        Handler vehicles = new VehiclesHandler(this);
        Handler customer = new CustomerHandler(this);
        for (String s : new String[]{"payment-methods", "payment-gateways"}) v4.put(s, payments);
        for (String s : new String[]{"benefits", "customer-passes", "customer-subscriptions"}) v4.put(s, benefits);
        for (String s : new String[]{"users", "reservations"}) v4.put(s, reservations);
        for (String s : new String[]{"vehicles", "vehicle-types", "territories", "points-of-interest"}) v4.put(s, vehicles);
        for (String s : new String[]{"config", "addresses", "terms", "damage-reports"}) v4.put(s, customer);
        v4.put("checkpoints", new CheckpointsHandler(this));
        Handler legacy = new LegacyHandler(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v4/", exchange -> serve(exchange, v4.get(segments(exchange, "/api/v4/")[0])));
        server.createContext("/api/v3/", exchange -> serve(exchange, legacy));
        server.createContext("/images/", MarkerImages::serve);
        server.createContext("/maps/api/directions/json", Directions::serve);
        server.start();
    }

    /** Starts the server in this process on the given port (0: any free one) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        if (running == null) running = new BackendServer(port);
        return running.server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) running.server.stop(0);
        running = null;
    }

    /** The running server's state, for a test that sets up what the app cannot ask the server for (such as the config). */
    public static synchronized JsonObject state() {
        return running.state;
    }

    /** Runs the server until the process ends: {@code BackendServer [port]}, the port 0 by default. */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in backend on http://127.0.0.1:" + port + "/api/v4/");
    }

    private void serve(HttpExchange exchange, Handler handler) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            if (handler == null) throw new Refusal(404, 40400, "No such resource");
            String prefix = exchange.getRequestURI().getPath().startsWith("/api/v3/") ? "/api/v3/" : "/api/v4/";
            synchronized (this) {
                answer = handler.handle(exchange.getRequestMethod(), segments(exchange, prefix), exchange);
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", refusal.code);
            error.addProperty("error", refusal.getMessage());
            answer = error;
        } catch (RuntimeException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("code", 40000);
            error.addProperty("error", String.valueOf(e.getMessage()));
            answer = error;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String[] segments(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length()).split("/");
    }

    // ----- helpers for the handlers

    /** A request the server refuses: HTTP status, the backend's error code and its text. */
    static final class Refusal extends RuntimeException {
        final int status;
        final int code;

        Refusal(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    interface Handler {
        JsonElement handle(String method, String[] path, HttpExchange exchange) throws IOException;
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    /** Logs a user in and returns the tokens it may use from now on, or null for wrong credentials. */
    JsonObject login(String email, String password) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("email").getAsString().equalsIgnoreCase(email) && user.get("password").getAsString().equals(password)) {
                JsonObject answer = publicUser(user);
                for (String key : new String[]{"accessTokenV1", "accessTokenV4"}) {
                    String token = UUID.randomUUID().toString();
                    tokens.put(token, user.get("userId").getAsLong());
                    answer.addProperty(key, token);
                }
                return answer;
            }
        }
        return null;
    }

    /** The user the request's bearer token belongs to; refuses requests without a valid one. */
    JsonObject user(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        Long userId = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
        if (userId == null) throw new Refusal(401, 40100, "Not logged in");
        return find("users", "userId", userId);
    }

    /** The user without the password. */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    JsonObject find(String list, String idField, long id) {
        for (JsonElement e : state.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(idField) && item.get(idField).getAsLong() == id) return item;
        }
        throw new Refusal(404, 40400, list + " " + id + " not found");
    }

    /** The items of a list that belong to a user (their customerId or userId). */
    JsonArray owned(String list, long userId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : state.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject();
            JsonElement owner = item.has("customerId") ? item.get("customerId") : item.get("userId");
            if (owner != null && owner.getAsLong() == userId) result.add(item);
        }
        return result;
    }

    static JsonElement read(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
    }

    static JsonObject body(HttpExchange exchange) {
        JsonElement body = read(exchange);
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> result = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return result;
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            result.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return result;
    }

    /** The v4 envelope: status and data. */
    static JsonObject envelope(String status, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (data != null) answer.add("data", data);
        return answer;
    }
}
