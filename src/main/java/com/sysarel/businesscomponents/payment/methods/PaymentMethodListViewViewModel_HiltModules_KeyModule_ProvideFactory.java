/*
 * Provides KeyModule's true map entry for PaymentMethodListViewViewModel as a Factory<Boolean>.
 * create() returns the shared instance from the holder class rather than building a new factory.
 * get() boxes the static provide(), and provide() delegates to KeyModule.provide().
 */
package com.sysarel.businesscomponents.payment.methods;

import dagger.internal.Factory;

public final class PaymentMethodListViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymentMethodListViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymentMethodListViewViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Nesting the instance in this class delays its construction until create() first runs.
   */
  private static final class InstanceHolder {
    private static final PaymentMethodListViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentMethodListViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
