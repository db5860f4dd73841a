/*
 * Exposes KeyModule's constant true flag as a Dagger Factory of Boolean, backed by one shared
 * instance.
 */
package com.sysarel.mapmarker;

import dagger.internal.Factory;

public final class MapMarkerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MapMarkerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every call returns the same instance, which is built when InstanceHolder is first
    // initialized on this call.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MapMarkerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MapMarkerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MapMarkerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
