/*
 * Immutable pair of a vehicle type id and a name, both set once in the constructor; no check keeps
 * name from being null.
 */
package app.vehicle;

/**
 * A vehicle type as the legacy API adapter hands it out.
 */
public class VehicleTypeBase {

    private final long vehicleTypeId;
    private final String name;

    public VehicleTypeBase(long vehicleTypeId, String name) {
        this.vehicleTypeId = vehicleTypeId;
        this.name = name;
    }

    public long getVehicleTypeId() {
        return vehicleTypeId;
    }

    public String getName() {
        return name;
    }
}
