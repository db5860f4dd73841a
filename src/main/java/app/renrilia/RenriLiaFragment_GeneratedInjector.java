/*
 * Single method that writes all injected fields into the given RenriLiaFragment.
 */
package app.renrilia;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface RenriLiaFragment_GeneratedInjector {
  void injectRenriLiaFragment(RenriLiaFragment renriLiaFragment);
}
