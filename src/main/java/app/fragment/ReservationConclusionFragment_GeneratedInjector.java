/*
 * Hilt_ReservationConclusionFragment.inject() retrieves this entry point and calls its method with
 * the fragment itself.
 */
package app.fragment;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface ReservationConclusionFragment_GeneratedInjector {
  void injectReservationConclusionFragment(ReservationConclusionFragment reservationConclusionFragment);
}
