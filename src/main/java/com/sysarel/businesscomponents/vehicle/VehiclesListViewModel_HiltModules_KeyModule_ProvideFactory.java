/*
 * Wraps KeyModule.provide as a Dagger Factory of Boolean, where get boxes the constant result and
 * create hands back one shared instance.
 */
package com.sysarel.businesscomponents.vehicle;

import dagger.internal.Factory;

public final class VehiclesListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VehiclesListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VehiclesListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes a class once and without races, so INSTANCE is built only when create
   * first touches this holder.
   */
  private static final class InstanceHolder {
    private static final VehiclesListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VehiclesListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
