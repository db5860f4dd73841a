/*
 * Entry point fetched from the application component to fill a ChangeBaseUrlFragment's fields.
 */
package app.fragment.debugmenu;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface ChangeBaseUrlFragment_GeneratedInjector {
  void injectChangeBaseUrlFragment(ChangeBaseUrlFragment changeBaseUrlFragment);
}
