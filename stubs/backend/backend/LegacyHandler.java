/* Part of the stand-in backend (see BackendServer.java), which stands in for the app's own server. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import static backend.BackendServer.Refusal;

/**
 * The v3 requests: login, a user's details, a reservation's details, its rating and its after-rental
 * pictures. v3 answers carry their items in a data array.
 */
final class LegacyHandler implements BackendServer.Handler {

    private final BackendServer server;

    LegacyHandler(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement handle(String method, String[] path, HttpExchange exchange) {
        if (path[0].equals("login")) {
            JsonObject body = BackendServer.body(exchange);
            JsonObject user = server.login(body.get("email").getAsString(), body.get("password").getAsString());
            if (user == null) throw new Refusal(401, 40101, "Wrong e-mail or password");
            return data(user);
        }
        long userId = server.user(exchange).get("userId").getAsLong();
        if (path[0].equals("users")) { // users/{userId}[/reservations/{reservationId}]
            if (Long.parseLong(path[1]) != userId) throw new Refusal(403, 40300, "Not your account");
            if (path.length == 2) return data(BackendServer.publicUser(server.find("users", "userId", userId)));
            return data(reservation(userId, path[3]));
        }
        JsonObject reservation = reservation(userId, path[1]);
        if (path[2].equals("after-rental-pictures")) { // with {"images": [Base64, ...]}
            reservation.add("afterRentalPictures", BackendServer.body(exchange).get("images"));
            return data(null);
        }
        // reservations/{reservationId}/rating with {"star": 1..5}
        int star = BackendServer.body(exchange).get("star").getAsInt();
        if (star < 1 || star > 5) throw new Refusal(422, 42202, "A rating is 1 to 5 stars");
        reservation.addProperty("rating", star);
        return data(null);
    }

    private JsonObject reservation(long userId, String id) {
        JsonObject reservation = server.find("reservations", "reservationId", Long.parseLong(id));
        if (reservation.get("userId").getAsLong() != userId) throw new Refusal(403, 40300, "Not your reservation");
        return reservation;
    }

    private static JsonObject data(JsonObject item) {
        JsonArray data = new JsonArray();
        if (item != null) data.add(item);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }
}
