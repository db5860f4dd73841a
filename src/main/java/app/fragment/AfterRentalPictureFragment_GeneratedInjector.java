/*
 * A single-method interface; the fragment is the only argument.
 */
package app.fragment;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface AfterRentalPictureFragment_GeneratedInjector {
  void injectAfterRentalPictureFragment(AfterRentalPictureFragment afterRentalPictureFragment);
}
