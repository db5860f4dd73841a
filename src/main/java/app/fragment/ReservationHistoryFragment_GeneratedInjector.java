/*
 * Hilt_ReservationHistoryFragment.inject() fetches this entry point and passes itself to its
 * single method.
 */
package app.fragment;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface ReservationHistoryFragment_GeneratedInjector {
  void injectReservationHistoryFragment(ReservationHistoryFragment reservationHistoryFragment);
}
