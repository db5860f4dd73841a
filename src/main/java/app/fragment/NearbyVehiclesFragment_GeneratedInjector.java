/*
 * Hilt_NearbyVehiclesFragment.inject() calls the one method here, passing itself as the fragment.
 */
package app.fragment;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface NearbyVehiclesFragment_GeneratedInjector {
  void injectNearbyVehiclesFragment(NearbyVehiclesFragment nearbyVehiclesFragment);
}
