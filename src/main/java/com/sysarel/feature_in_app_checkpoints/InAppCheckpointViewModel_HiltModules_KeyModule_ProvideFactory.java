/*
 * Returns the InAppCheckpointViewModel key module's constant true through Dagger's Factory
 * interface; with no state, one instance serves every caller of create.
 */
package com.sysarel.feature_in_app_checkpoints;

import dagger.internal.Factory;

public final class InAppCheckpointViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InAppCheckpointViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The instance lives in a nested holder class, so it is constructed on the first call and only
    // once, under JVM class initialization rules.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InAppCheckpointViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final InAppCheckpointViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InAppCheckpointViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
