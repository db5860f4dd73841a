/*
 * Hilt_PrivacySettingsFragment.inject() looks this up and passes itself to
 * injectPrivacySettingsFragment.
 */
package app.fragment;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface PrivacySettingsFragment_GeneratedInjector {
  void injectPrivacySettingsFragment(PrivacySettingsFragment privacySettingsFragment);
}
