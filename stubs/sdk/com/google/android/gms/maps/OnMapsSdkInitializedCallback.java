/*
 * Stand-in for play-services-maps' OnMapsSdkInitializedCallback (Google Maps cannot run under Robolectric).
 */
package com.google.android.gms.maps;

public interface OnMapsSdkInitializedCallback {
    void onMapsSdkInitialized(MapsInitializer.Renderer renderer);
}
