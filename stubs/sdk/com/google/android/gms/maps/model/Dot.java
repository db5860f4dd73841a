/*
 * Stand-in for play-services-maps' Dot (Google Maps cannot run under Robolectric): a dot of a line pattern.
 */
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
    public Dot() {
        super(null);
    }
}
