/*
 * Adapts KeyModule.provide to a Dagger Factory of Boolean; create always returns the same lazily
 * built instance and get boxes true.
 */
package com.sysarel.feature_add_on;

import dagger.internal.Factory;

public final class AddonActionSheetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AddonActionSheetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddonActionSheetViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized once by the JVM on first access, which gives thread-safe lazy creation without
   * locking.
   */
  private static final class InstanceHolder {
    private static final AddonActionSheetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddonActionSheetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
