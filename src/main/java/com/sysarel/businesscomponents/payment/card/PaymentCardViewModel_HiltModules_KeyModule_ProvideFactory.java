/*
 * Adapts KeyModule.provide() for PaymentCardViewModel into a Factory<Boolean>. create() returns
 * one instance shared through the nested holder class. get() autoboxes the static provide(), which
 * simply forwards to KeyModule and so yields true.
 */
package com.sysarel.businesscomponents.payment.card;

import dagger.internal.Factory;

public final class PaymentCardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymentCardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymentCardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM loads and initializes this class once, on first access to INSTANCE.
   */
  private static final class InstanceHolder {
    private static final PaymentCardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentCardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
