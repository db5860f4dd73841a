/* Part of the stand-in backend (see BackendServer.java), which stands in for the app's own server. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

import static backend.BackendServer.envelope;

/** The vehicles (all of a map area, or one), their types, the territories and the points of interest. Open to everyone. */
final class VehiclesHandler implements BackendServer.Handler {

    private final BackendServer server;

    VehiclesHandler(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement handle(String method, String[] path, HttpExchange exchange) {
        switch (path[0]) {
            case "territories":
                return server.state.get("territories");
            case "vehicle-types":
                return envelope("OK", MarkerImages.absolute(server.state.get("vehicleTypes"), exchange));
            case "points-of-interest":
                return envelope("OK", MarkerImages.absolute(server.state.get("pointsOfInterest"), exchange));
            default:
                if (path.length > 2 && path[1].equals("qr")) return envelope("OK", byQrCode(path[2]));
                if (path.length > 2) return envelope("OK", byUuid(path[2]));
                if (path.length > 1) return envelope("OK", server.find("vehicles", "vehicleId", Long.parseLong(path[1])));
                Map<String, String> q = BackendServer.query(exchange);
                JsonArray found = new JsonArray();
                for (JsonElement e : server.state.getAsJsonArray("vehicles")) {
                    JsonObject vehicle = e.getAsJsonObject();
                    boolean match = q.containsKey("vehicleId")
                            ? vehicle.get("vehicleId").getAsString().equals(q.get("vehicleId"))
                            : within(vehicle.get("lat").getAsDouble(), q.get("swLat"), q.get("neLat"))
                            && within(vehicle.get("lon").getAsDouble(), q.get("swLon"), q.get("neLon"));
                    if (match) found.add(vehicle);
                }
                return envelope("OK", found);
        }
    }

    /** A vehicle's QR code carries its licence plate; the answer names the vehicle's id. */
    private JsonObject byQrCode(String code) {
        for (JsonElement e : server.state.getAsJsonArray("vehicles")) {
            JsonObject vehicle = e.getAsJsonObject();
            if (vehicle.get("licencePlate").getAsString().equalsIgnoreCase(code)) {
                JsonObject answer = new JsonObject();
                answer.add("id", vehicle.get("vehicleId"));
                return answer;
            }
        }
        throw new BackendServer.Refusal(404, 40400, "no vehicle with QR code " + code);
    }

    private JsonObject byUuid(String uuid) {
        for (JsonElement e : server.state.getAsJsonArray("vehicles")) {
            JsonObject vehicle = e.getAsJsonObject();
            if (vehicle.has("uuid") && vehicle.get("uuid").getAsString().equals(uuid)) return vehicle;
        }
        throw new BackendServer.Refusal(404, 40400, "vehicle " + uuid + " not found");
    }

    private static boolean within(double value, String low, String high) {
        return value >= Double.parseDouble(low) && value <= Double.parseDouble(high);
    }
}
