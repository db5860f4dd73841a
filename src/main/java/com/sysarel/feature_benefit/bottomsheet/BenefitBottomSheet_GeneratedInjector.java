/*
 * Entry point that Hilt_BenefitBottomSheet looks up on the application, in onAttach, to inject a
 * BenefitBottomSheet.
 */
package com.sysarel.feature_benefit.bottomsheet;

/**
 * The injecting component implements this. Calling it fills the sheet's injected fields.
 */
public interface BenefitBottomSheet_GeneratedInjector {
  void injectBenefitBottomSheet(BenefitBottomSheet benefitBottomSheet);
}
