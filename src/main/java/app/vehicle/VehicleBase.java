package app.vehicle;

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
}
