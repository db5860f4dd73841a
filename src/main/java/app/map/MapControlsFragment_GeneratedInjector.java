/*
 * Entry point the application component implements to inject MapControlsFragment.
 */
package app.map;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface MapControlsFragment_GeneratedInjector {
  void injectMapControlsFragment(MapControlsFragment mapControlsFragment);
}
