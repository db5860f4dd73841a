/*
 * Hilt_LoginFragment.inject() obtains this entry point and calls injectLoginFragment with itself.
 */
package app.fragment;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
