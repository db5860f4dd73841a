/*
 * Stand-in for play-services-maps' Gap (Google Maps cannot run under Robolectric): a gap of a line pattern.
 */
package com.google.android.gms.maps.model;

public final class Gap extends PatternItem {
    public Gap(float length) {
        super(length);
    }
}
