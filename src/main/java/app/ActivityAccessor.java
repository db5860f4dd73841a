/*
 * Mutable holder that app-wide code shares. One field holds the activity set as current and one
 * holds a pending vehicle id, each behind a getter and setter with no checks.
 */
package app;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity in front, for app-wide code that has no view of its own, and the vehicle whose
 * sheet is to open once the map is ready.
 */
public class ActivityAccessor {

    private AppCompatActivity currentActivity;
    /**
     * Boxed, so it can be null when no vehicle is set.
     */
    private Integer vehicleId;

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(Integer vehicleId) {
        this.vehicleId = vehicleId;
    }
}
