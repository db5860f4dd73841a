/*
 * Entry point fetched from the application component to fill a VideoVerificationFragment's
 * injected fields, such as its controller.
 */
package app.fragment.videoverification;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface VideoVerificationFragment_GeneratedInjector {
  void injectVideoVerificationFragment(VideoVerificationFragment videoVerificationFragment);
}
