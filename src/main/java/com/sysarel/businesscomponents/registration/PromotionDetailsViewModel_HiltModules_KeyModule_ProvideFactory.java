/*
 * Factory for the PromotionDetails KeyModule entry: get() boxes static provide(), which delegates
 * to KeyModule.provide() and so returns true, and create() returns a single shared factory.
 */
package com.sysarel.businesscomponents.registration;

import dagger.internal.Factory;

public final class PromotionDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PromotionDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PromotionDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class keeps the singleton unbuilt until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final PromotionDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PromotionDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
