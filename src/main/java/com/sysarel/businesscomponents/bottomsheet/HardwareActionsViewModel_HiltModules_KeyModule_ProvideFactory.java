/*
 * Exposes KeyModule's true entry to Dagger as a Factory<Boolean>. create() returns one shared
 * instance held in a nested holder class. get() and the static provide() both delegate to
 * KeyModule.provide(), so every call yields true.
 */
package com.sysarel.businesscomponents.bottomsheet;

import dagger.internal.Factory;

public final class HardwareActionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The boolean from provide() is autoboxed to satisfy the Factory<Boolean> contract.
    return provide();
  }

  public static HardwareActionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HardwareActionsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class on its first access and does so only once, which makes
   * INSTANCE a lazy singleton.
   */
  private static final class InstanceHolder {
    private static final HardwareActionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HardwareActionsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
