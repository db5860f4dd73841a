/*
 * Factory for the Territories KeyModule entry: get() boxes static provide(), which calls
 * KeyModule.provide() and so yields true, and create() returns one shared factory.
 */
package com.sysarel.businesscomponents.territories.vm;

import dagger.internal.Factory;

public final class TerritoriesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TerritoriesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TerritoriesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder defers creating INSTANCE until create() first runs.
   */
  private static final class InstanceHolder {
    private static final TerritoriesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TerritoriesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
