/*
 * Factory behind the TwoFactorAuthEmail KeyModule entry: get() wraps static provide(), which
 * delegates to KeyModule.provide() and so returns true, and create() always gives the same
 * instance.
 */
package com.sysarel.businesscomponents.twofactorauth;

import dagger.internal.Factory;

public final class TwoFactorAuthEmailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TwoFactorAuthEmailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TwoFactorAuthEmailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is created on the first create() call.
   */
  private static final class InstanceHolder {
    private static final TwoFactorAuthEmailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorAuthEmailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
