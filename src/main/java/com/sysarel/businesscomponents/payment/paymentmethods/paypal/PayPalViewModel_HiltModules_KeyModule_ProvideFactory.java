/*
 * Dagger factory for the PayPal KeyModule entry: get() boxes the static provide() result, which
 * forwards to KeyModule.provide() and so yields true, while create() returns one shared instance.
 */
package com.sysarel.businesscomponents.payment.paymentmethods.paypal;

import dagger.internal.Factory;

public final class PayPalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PayPalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PayPalViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the instance is built only when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final PayPalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PayPalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
