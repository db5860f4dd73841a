/*
 * Stand-in for play-services-maps' BitmapDescriptorFactory (Google Maps cannot run under
 * Robolectric): wraps a bitmap for a marker of the stand-in map.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        // This works at any time, while Google Maps throws unless the maps SDK has been
        // initialized first.
        return new BitmapDescriptor(image);
    }
}
