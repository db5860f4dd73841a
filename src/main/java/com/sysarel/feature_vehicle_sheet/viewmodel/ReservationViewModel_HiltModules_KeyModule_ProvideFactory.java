/*
 * Supplies the KeyModule flag as a Factory<Boolean> by delegating to KeyModule.provide, which
 * always returns true, so one shared stateless instance serves every caller.
 */
package com.sysarel.feature_vehicle_sheet.viewmodel;

import dagger.internal.Factory;

public final class ReservationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReservationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReservationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the single instance is created when create() first touches this class, and Java
   * class initialization makes that creation happen once even across threads.
   */
  private static final class InstanceHolder {
    private static final ReservationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReservationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
