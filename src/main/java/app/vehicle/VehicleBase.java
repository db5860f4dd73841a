/*
 * Immutable holder of a vehicle id whose position is null unless a subclass supplies one, as
 * VehicleDTO does.
 */
package app.vehicle;

import com.google.android.gms.maps.model.LatLng;

/**
 * A vehicle as the legacy parts of the app know it: by its id.
 */
public class VehicleBase {

    private final long vehicleId;

    public VehicleBase(long vehicleId) {
        this.vehicleId = vehicleId;
    }

    public long getVehicleId() {
        return vehicleId;
    }

    /** Where the vehicle stands; null when only its id is known. */
    public LatLng getPosition() {
        // Callers must handle null from this base version.
        return null;
    }
}
