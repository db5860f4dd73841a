/*
 * Supplies the constant true from the BenefitDetailViewModel key module through Dagger's Factory
 * interface, using one shared stateless instance.
 */
package com.sysarel.feature_benefit.detail;

import dagger.internal.Factory;

public final class BenefitDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BenefitDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized only on first call, so the JVM builds the singleton lazily and
    // once, even across threads.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BenefitDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BenefitDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BenefitDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
