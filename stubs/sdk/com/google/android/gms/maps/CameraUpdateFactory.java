/*
 * Stand-in for play-services-maps' CameraUpdateFactory (Google Maps cannot run under Robolectric):
 * the camera changes the app asks of the stand-in map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, width, height) -> CameraPosition.fromLatLngZoom(target, zoom));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((current, width, height) -> CameraPosition.fromLatLngZoom(target, current.zoom));
    }
}
