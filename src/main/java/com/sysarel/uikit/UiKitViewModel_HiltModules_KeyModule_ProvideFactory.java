/*
 * Serves KeyModule's true marker for UiKitViewModel as a Boolean Factory, always returning the one
 * instance held in InstanceHolder.
 */
package com.sysarel.uikit;

import dagger.internal.Factory;

public final class UiKitViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Delegates to the static provide so that injection and direct calls share one source.
    return provide();
  }

  public static UiKitViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UiKitViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final UiKitViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UiKitViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
