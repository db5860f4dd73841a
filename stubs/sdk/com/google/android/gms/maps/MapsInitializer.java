/*
 * Stand-in for play-services-maps' MapsInitializer (Google Maps cannot run under Robolectric): the
 * stand-in map needs no set-up, so it reports the renderer asked for at once.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public enum Renderer { LEGACY, LATEST }

    private MapsInitializer() {}

    public static int initialize(Context context, Renderer preferredRenderer, OnMapsSdkInitializedCallback callback) {
        if (callback != null) callback.onMapsSdkInitialized(preferredRenderer == null ? Renderer.LATEST : preferredRenderer);
        return 0;
    }
}
