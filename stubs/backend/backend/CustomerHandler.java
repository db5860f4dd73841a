/* Part of the stand-in backend (see BackendServer.java), which stands in for the app's own server. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static backend.BackendServer.Refusal;
import static backend.BackendServer.envelope;

/** The remote configuration, the customer's addresses, the terms of service and damage reports. */
final class CustomerHandler implements BackendServer.Handler {

    private final BackendServer server;

    CustomerHandler(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement handle(String method, String[] path, HttpExchange exchange) throws IOException {
        if (path[0].equals("config")) return envelope("OK", server.state.get("config"));
        JsonObject user = server.user(exchange);
        long userId = user.get("userId").getAsLong();
        switch (path[0]) {
            case "addresses":
                if (path.length == 1 && method.equals("GET")) return envelope("OK", server.owned("addresses", userId));
                return address(method, path, exchange, userId);
            case "terms":
                if (path[1].equals("locations")) {
                    // a location's terms are asked for only until the user accepted that version
                    JsonObject location = server.find("terms", "locationId", Long.parseLong(path[2]));
                    if (user.has("acceptedTerms") && user.getAsJsonArray("acceptedTerms").contains(location.get("versionId"))) {
                        throw new BackendServer.Refusal(404, 40400, "terms already accepted");
                    }
                    return location;
                }
                // terms/{versionId}/accept?locationId=: the user accepts that version
                JsonObject terms = server.find("terms", "versionId", Long.parseLong(path[1]));
                JsonArray accepted = user.has("acceptedTerms") ? user.getAsJsonArray("acceptedTerms") : new JsonArray();
                accepted.add(terms.get("versionId"));
                user.add("acceptedTerms", accepted);
                return BackendServer.publicUser(user);
            default: // damage-reports[/{id}/images]
                if (path.length == 1) {
                    JsonObject report = BackendServer.body(exchange);
                    report.addProperty("damageReportId", server.nextId());
                    report.addProperty("userId", userId);
                    report.addProperty("imageCount", 0);
                    server.state.getAsJsonArray("damageReports").add(report);
                    return envelope("CREATED", report);
                }
                JsonObject report = server.find("damageReports", "damageReportId", Long.parseLong(path[1]));
                if (report.get("userId").getAsLong() != userId) throw new Refusal(403, 40300, "Not your report");
                report.addProperty("imageCount", report.get("imageCount").getAsInt() + countParts(exchange));
                return envelope("CREATED", report);
        }
    }

    /** addresses (POST) creates one of the user's addresses, addresses/{id} (PUT, DELETE) replaces or removes it. */
    private JsonElement address(String method, String[] path, HttpExchange exchange, long userId) {
        JsonArray addresses = server.state.getAsJsonArray("addresses");
        if (path.length == 1) {
            if (!method.equals("POST")) throw new Refusal(405, 40500, method + " not allowed");
            JsonObject address = BackendServer.body(exchange);
            address.addProperty("addressId", server.nextId());
            address.addProperty("customerId", userId);
            if (server.owned("addresses", userId).size() == 0) address.addProperty("isDefault", 1);
            addresses.add(address);
            return envelope("CREATED", address);
        }
        JsonObject address = server.find("addresses", "addressId", Long.parseLong(path[1]));
        if (address.get("customerId").getAsLong() != userId) throw new Refusal(403, 40300, "Not your address");
        switch (method) {
            case "PUT": {
                JsonObject changed = BackendServer.body(exchange);
                changed.addProperty("addressId", address.get("addressId").getAsLong());
                changed.addProperty("customerId", userId);
                if (changed.has("isDefault") && changed.get("isDefault").getAsInt() == 1) {
                    for (JsonElement other : addresses) other.getAsJsonObject().addProperty("isDefault", 0);
                }
                addresses.set(indexOf(addresses, address), changed);
                return envelope("OK", changed);
            }
            case "DELETE":
                if (address.has("isDefault") && address.get("isDefault").getAsInt() == 1)
                    throw new Refusal(409, 40900, "The default address can't be deleted");
                addresses.remove(address);
                return envelope("OK", null);
            default:
                throw new Refusal(405, 40500, method + " not allowed");
        }
    }

    private static int indexOf(JsonArray array, JsonElement element) {
        for (int i = 0; i < array.size(); i++) if (array.get(i) == element) return i;
        return -1;
    }

    /** The number of files in a multipart upload. */
    private static int countParts(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        return body.toString(StandardCharsets.ISO_8859_1).split("filename=", -1).length - 1;
    }
}
