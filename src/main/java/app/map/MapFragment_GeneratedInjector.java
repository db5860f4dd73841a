/*
 * Entry point the application component implements to inject MapFragment.
 */
package app.map;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface MapFragment_GeneratedInjector {
  void injectMapFragment(MapFragment mapFragment);
}
