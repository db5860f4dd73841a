/* Part of the stand-in backend (see BackendServer.java), which stands in for the app's own server. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.Instant;
import java.util.Map;

import static backend.BackendServer.Refusal;
import static backend.BackendServer.envelope;

/**
 * Reservations: a reservation holds its vehicle from reserving (or a quick rental) until the ride
 * ends; in between the vehicle is opened, parked and unparked. Also the helmet check and the
 * pictures taken after a rental, the add-ons booked with a ride and the hardware actions asked
 * of its vehicle.
 */
final class ReservationsHandler implements BackendServer.Handler {

    /** The vehicle states a reservation puts its vehicle in (the app's ReservationState numbers). */
    static final int FREE = 0, RESERVED = 1, OPENED = 2, PARKED = 3, NOT_RESERVABLE = 5;
    static final int VEHICLE_ALREADY_RESERVED = 10101, VEHICLE_HAS_RUNNING_RESERVATION = 11117, VEHICLE_NOT_IN_ACTIVE_STATE = 11118;

    private final BackendServer server;

    ReservationsHandler(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement handle(String method, String[] path, HttpExchange exchange) throws IOException {
        long userId = server.user(exchange).get("userId").getAsLong();
        if (path[0].equals("reservations")) {
            if (path[1].equals("quick-rental")) {
                JsonObject body = BackendServer.body(exchange);
                return envelope("CREATED", reserve(userId, body.get("vehicleId").getAsLong(), OPENED));
            }
            JsonObject reservation = own(userId, Long.parseLong(path[1]));
            JsonObject answer = new JsonObject();
            if (path[2].equals("helmet-check")) {
                reservation.addProperty("helmetCheck", true);
                answer.add("reservationId", reservation.get("reservationId"));
                answer.addProperty("helmetCheck", true);
            } else { // after-rental-pictures: the pictures are kept with the reservation
                reservation.add("afterRentalPictures", BackendServer.read(exchange));
                answer.addProperty("status", true);
            }
            return answer;
        }
        // users/{userId}/reservations[/{reservationId}[/{action}]]
        if (Long.parseLong(path[1]) != userId) throw new Refusal(403, 40300, "Not your reservations");
        if (path.length == 3) {
            Map<String, String> query = BackendServer.query(exchange);
            JsonObject reservation = reserve(userId, Long.parseLong(query.get("vehicleId")), RESERVED);
            // The vehicle is held for the duration asked for (seconds), else 15 minutes; endTime says until when.
            long held = query.get("duration") != null ? Long.parseLong(query.get("duration")) : 900;
            reservation.addProperty("endTime", Instant.parse(reservation.get("startTime").getAsString()).plusSeconds(held).toString());
            return envelope("CREATED", reservation);
        }
        JsonObject reservation = own(userId, Long.parseLong(path[3]));
        if (path.length == 4) return envelope("OK", reservation);
        JsonObject vehicle = server.find("vehicles", "carId", reservation.get("carId").getAsLong());
        String state = reservation.get("state").getAsString();
        if (state.equals("ENDED")) throw new Refusal(409, VEHICLE_NOT_IN_ACTIVE_STATE, "The reservation has ended");
        switch (path[4]) {
            case "open": {
                // the add-ons booked with the ride (ReservationRequestBody.fleetAddons)
                JsonObject body = BackendServer.body(exchange);
                if (body.has("fleetAddons")) reservation.add("fleetAddons", body.get("fleetAddons"));
                set(reservation, vehicle, "OPENED", OPENED);
                break;
            }
            case "hardware": { // hardware/{action}: the vehicle does it while the ride runs
                if (!state.equals("OPENED") && !state.equals("PARKED")) {
                    throw new Refusal(409, VEHICLE_NOT_IN_ACTIVE_STATE, "The ride has not started");
                }
                JsonArray actions = reservation.has("hardwareActions") ? reservation.getAsJsonArray("hardwareActions") : new JsonArray();
                actions.add(path[5]);
                reservation.add("hardwareActions", actions);
                break;
            }
            case "unpark":
                set(reservation, vehicle, "OPENED", OPENED);
                break;
            case "park":
                if (!state.equals("OPENED")) throw new Refusal(409, VEHICLE_NOT_IN_ACTIVE_STATE, "The vehicle is not open");
                set(reservation, vehicle, "PARKED", PARKED);
                break;
            case "end": {
                JsonObject position = BackendServer.body(exchange);
                if (position.has("lat")) {
                    vehicle.add("lat", position.get("lat"));
                    vehicle.add("lon", position.get("lon"));
                }
                set(reservation, vehicle, "ENDED", FREE);
                server.find("users", "userId", userId).remove("reservationId");
                reservation.addProperty("endTime", Instant.now().toString());
                break;
            }
            default:
                throw new Refusal(404, 40400, "No such action");
        }
        return envelope("OK", reservation);
    }

    /** A new reservation of a free vehicle, for a user who has no running one. */
    private JsonObject reserve(long userId, long vehicleId, int vehicleState) {
        JsonObject vehicle = server.find("vehicles", "vehicleId", vehicleId);
        if (vehicle.get("reservationState").getAsInt() == NOT_RESERVABLE) {
            throw new Refusal(409, VEHICLE_NOT_IN_ACTIVE_STATE, "The vehicle cannot be reserved");
        }
        if (vehicle.get("reservationState").getAsInt() != FREE) {
            throw new Refusal(409, VEHICLE_ALREADY_RESERVED, "The vehicle is already reserved");
        }
        for (JsonElement e : server.owned("reservations", userId)) {
            if (!e.getAsJsonObject().get("state").getAsString().equals("ENDED")) {
                throw new Refusal(409, VEHICLE_HAS_RUNNING_RESERVATION, "You have a running reservation");
            }
        }
        JsonObject reservation = new JsonObject();
        reservation.addProperty("reservationId", server.nextId());
        reservation.add("carId", vehicle.get("carId"));
        reservation.addProperty("userId", userId);
        reservation.addProperty("startTime", Instant.now().toString());
        set(reservation, vehicle, vehicleState == OPENED ? "OPENED" : "RESERVED", vehicleState);
        server.state.getAsJsonArray("reservations").add(reservation);
        server.find("users", "userId", userId).add("reservationId", reservation.get("reservationId"));
        return reservation;
    }

    private JsonObject own(long userId, long reservationId) {
        JsonObject reservation = server.find("reservations", "reservationId", reservationId);
        if (reservation.get("userId").getAsLong() != userId) throw new Refusal(403, 40300, "Not your reservation");
        return reservation;
    }

    private static void set(JsonObject reservation, JsonObject vehicle, String state, int vehicleState) {
        reservation.addProperty("state", state);
        vehicle.addProperty("reservationState", vehicleState);
    }
}
