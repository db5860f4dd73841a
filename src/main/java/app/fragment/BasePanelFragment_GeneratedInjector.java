/*
 * Hilt_BasePanelFragment.inject looks this up from the application to inject a plain panel.
 */
package app.fragment;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface BasePanelFragment_GeneratedInjector {
  void injectBasePanelFragment(BasePanelFragment basePanelFragment);
}
