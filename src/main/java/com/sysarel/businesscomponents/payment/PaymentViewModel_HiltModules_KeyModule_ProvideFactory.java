/*
 * Supplies KeyModule's true value for PaymentViewModel as a Factory<Boolean>. create() returns the
 * singleton from the holder class. Both get() and the static provide() route to
 * KeyModule.provide(), which returns true.
 */
package com.sysarel.businesscomponents.payment;

import dagger.internal.Factory;

public final class PaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class and its INSTANCE are created only on first access.
   */
  private static final class InstanceHolder {
    private static final PaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
