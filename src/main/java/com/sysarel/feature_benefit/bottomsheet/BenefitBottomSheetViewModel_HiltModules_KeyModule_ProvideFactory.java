/*
 * Turns KeyModule.provide into a Dagger Factory of Boolean; create returns one shared stateless
 * instance and get boxes the constant.
 */
package com.sysarel.feature_benefit.bottomsheet;

import dagger.internal.Factory;

public final class BenefitBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BenefitBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BenefitBottomSheetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's static field is set once during JVM class initialization, so creation is lazy and
   * free of races.
   */
  private static final class InstanceHolder {
    private static final BenefitBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BenefitBottomSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
