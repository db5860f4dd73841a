/*
 * Stand-in for play-services-location's LocationCallback (fused location fails under Robolectric):
 * receives the stand-in fused client's updates.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    /**
     * Only onLocationResult exists here; play-services-location's LocationCallback also has
     * onLocationAvailability, which this stub never has.
     */
    public void onLocationResult(LocationResult result) {}
}
