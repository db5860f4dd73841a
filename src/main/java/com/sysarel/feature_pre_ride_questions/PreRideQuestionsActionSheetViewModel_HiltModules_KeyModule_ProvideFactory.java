/*
 * Exposes KeyModule.provide as a Factory<Boolean>. get boxes the true that provide returns, and
 * create always hands back one shared instance. The factory keeps no state, so one instance can
 * serve every caller.
 */
package com.sysarel.feature_pre_ride_questions;

import dagger.internal.Factory;

public final class PreRideQuestionsActionSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PreRideQuestionsActionSheetViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PreRideQuestionsActionSheetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only on its first access, which gives thread-safe lazy
   * creation of INSTANCE without explicit locking.
   */
  private static final class InstanceHolder {
    private static final PreRideQuestionsActionSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PreRideQuestionsActionSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
