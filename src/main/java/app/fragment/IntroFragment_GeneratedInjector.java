/*
 * IntroFragment's injection passes through this single method, which takes the fragment to fill.
 */
package app.fragment;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface IntroFragment_GeneratedInjector {
  void injectIntroFragment(IntroFragment introFragment);
}
