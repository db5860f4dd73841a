/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean, where get boxes the result and create
 * reuses one lazily created instance.
 */
package com.sysarel.feature_benefit.customeroverview;

import dagger.internal.Factory;

public final class BenefitCustomerListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BenefitCustomerListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BenefitCustomerListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialization runs once and is thread-safe, so INSTANCE is built on the first
   * create call.
   */
  private static final class InstanceHolder {
    private static final BenefitCustomerListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BenefitCustomerListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
