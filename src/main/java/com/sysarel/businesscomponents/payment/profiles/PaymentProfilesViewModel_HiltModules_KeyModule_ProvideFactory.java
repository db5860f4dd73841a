/*
 * Factory behind the PaymentProfiles KeyModule entry: get() wraps the static provide(), which
 * calls KeyModule.provide() and so gives true, and create() always hands back the same instance.
 */
package com.sysarel.businesscomponents.payment.profiles;

import dagger.internal.Factory;

public final class PaymentProfilesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymentProfilesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymentProfilesViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: INSTANCE is created on the first call to create(), not when the outer class
   * loads.
   */
  private static final class InstanceHolder {
    private static final PaymentProfilesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentProfilesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
