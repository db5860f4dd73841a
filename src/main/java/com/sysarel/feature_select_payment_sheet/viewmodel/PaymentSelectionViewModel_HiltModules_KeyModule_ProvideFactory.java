/*
 * Adapts KeyModule.provide into a Factory<Boolean>. get returns the constant true, and create
 * returns a single shared factory, since the factory holds no fields.
 */
package com.sysarel.feature_select_payment_sheet.viewmodel;

import dagger.internal.Factory;

public final class PaymentSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PaymentSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PaymentSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the JVM creates INSTANCE once, on first use of this class, so no locking is
   * needed.
   */
  private static final class InstanceHolder {
    private static final PaymentSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PaymentSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
