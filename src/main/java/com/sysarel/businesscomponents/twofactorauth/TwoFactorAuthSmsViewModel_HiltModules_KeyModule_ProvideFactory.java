/*
 * Factory for the TwoFactorAuthSms KeyModule entry: get() boxes static provide(), which forwards
 * to KeyModule.provide() and so returns true, and create() hands back one shared instance.
 */
package com.sysarel.businesscomponents.twofactorauth;

import dagger.internal.Factory;

public final class TwoFactorAuthSmsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TwoFactorAuthSmsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TwoFactorAuthSmsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built only when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final TwoFactorAuthSmsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TwoFactorAuthSmsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
