/*
 * Stand-in for play-services-maps' BitmapDescriptor (Google Maps cannot run under Robolectric): the
 * bitmap a marker shows on the stand-in map.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Google Maps' BitmapDescriptor has no public bitmap getter; the stub's map view reads the
     * bitmap through this one.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
