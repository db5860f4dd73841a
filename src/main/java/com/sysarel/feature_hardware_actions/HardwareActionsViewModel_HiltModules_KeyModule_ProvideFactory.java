/*
 * Provides the constant true for HardwareActionsViewModel's key entry as a Dagger Factory of
 * Boolean; the factory is stateless, so create hands out one shared instance.
 */
package com.sysarel.feature_hardware_actions;

import dagger.internal.Factory;

public final class HardwareActionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HardwareActionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is loaded only on the first call, so the singleton is created lazily and
    // exactly once by JVM class initialization.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HardwareActionsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HardwareActionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HardwareActionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
