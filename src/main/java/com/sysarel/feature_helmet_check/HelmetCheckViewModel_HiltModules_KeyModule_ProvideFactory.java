/*
 * Delivers the HelmetCheckViewModel key module's constant true through a Dagger Factory of
 * Boolean, returning one shared stateless instance.
 */
package com.sysarel.feature_helmet_check;

import dagger.internal.Factory;

public final class HelmetCheckViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HelmetCheckViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Relies on the holder class being initialized on first use, giving a lazily built singleton
    // without explicit locking.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HelmetCheckViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HelmetCheckViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HelmetCheckViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
