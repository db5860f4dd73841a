/*
 * Stand-in for play-services-maps' PatternItem, Dot and Gap (Google Maps cannot run under
 * Robolectric): the stroke pattern of a line of the stand-in map.
 */
package com.google.android.gms.maps.model;

public class PatternItem {
    public final Float length;

    PatternItem(Float length) {
        this.length = length;
    }
}
