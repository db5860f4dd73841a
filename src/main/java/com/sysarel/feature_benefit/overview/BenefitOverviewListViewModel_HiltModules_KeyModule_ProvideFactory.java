/*
 * Exposes the key module's constant true for BenefitOverviewListViewModel as a Dagger Factory of
 * Boolean, with one shared instance since it holds no state.
 */
package com.sysarel.feature_benefit.overview;

import dagger.internal.Factory;

public final class BenefitOverviewListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BenefitOverviewListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder class defers creating the instance until the first call, and JVM class
    // initialization makes that creation happen once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BenefitOverviewListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BenefitOverviewListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BenefitOverviewListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
