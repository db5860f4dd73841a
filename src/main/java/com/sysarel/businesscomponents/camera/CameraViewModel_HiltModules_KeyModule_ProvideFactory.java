/*
 * Gives Dagger a Factory<Boolean> for CameraViewModel's KeyModule entry. create() returns a
 * singleton from the holder class. get() boxes the result of the static provide(), and provide()
 * forwards to KeyModule, so the value is always true.
 */
package com.sysarel.businesscomponents.camera;

import dagger.internal.Factory;

public final class CameraViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CameraViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CameraViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is loaded only when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final CameraViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CameraViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
