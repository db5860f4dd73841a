/*
 * Stand-in for play-services-location's LocationServices (fused location fails under Robolectric, with
 * no Google Play services): hands out the stand-in fused client fed by Android's LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {}

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
