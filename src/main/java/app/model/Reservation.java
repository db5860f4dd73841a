/*
 * Wraps the two ids of a reservation read from a JSON object, alongside an enum that names two
 * handling types.
 */
package app.model;

import com.sysarel.lib_logger.WunderLogger;

import org.json.JSONObject;

/**
 * A reservation as the legacy v3 requests send it: its id and the vehicle's.
 */
public class Reservation {

    public enum CarReservationHandlingType {
        RateReservation,
        UpdateReservation
    }

    private final long id;
    private final long carId;

    public Reservation(long id, long carId) {
        this.id = id;
        this.carId = carId;
    }

    /** Missing ids read as 0; a malformed object is logged and read as no reservation. */
    public static Reservation fromJSON(JSONObject json, WunderLogger log) {
        try {
            // optLong yields 0 for a missing or non-numeric key, so only a thrown
            // RuntimeException, such as one from a null json, reaches the catch.
            return new Reservation(json.optLong("reservationId"), json.optLong("carId"));
        } catch (RuntimeException e) {
            log.error(e);
            return null;
        }
    }

    public long getId() {
        return id;
    }

    public long getCarId() {
        return carId;
    }
}
