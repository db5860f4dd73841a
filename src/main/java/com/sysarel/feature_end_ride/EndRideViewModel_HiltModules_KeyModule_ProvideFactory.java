/*
 * Wraps the EndRideViewModel key module's constant true in a Dagger Factory of Boolean, returning
 * one shared instance from create.
 */
package com.sysarel.feature_end_ride;

import dagger.internal.Factory;

public final class EndRideViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EndRideViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Lazy holder idiom: the instance is built on first access and JVM class initialization
    // guarantees a single instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EndRideViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EndRideViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EndRideViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
