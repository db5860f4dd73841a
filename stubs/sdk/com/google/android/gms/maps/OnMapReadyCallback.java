/*
 * Stand-in for play-services-maps' OnMapReadyCallback (Google Maps cannot run under Robolectric).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
