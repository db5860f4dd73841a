/*
 * Declares the single method that fills a PreBookingFragment's injectable fields.
 */
package app.prebooking;

public interface PreBookingFragment_GeneratedInjector {
  void injectPreBookingFragment(PreBookingFragment preBookingFragment);
}
