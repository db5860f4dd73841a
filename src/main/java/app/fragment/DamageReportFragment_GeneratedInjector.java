/*
 * Hilt_DamageReportFragment.inject looks this up to fill a damage report fragment's fields.
 */
package app.fragment;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface DamageReportFragment_GeneratedInjector {
  void injectDamageReportFragment(DamageReportFragment damageReportFragment);
}
