/*
 * Wraps KeyModule.provide in a stateless Factory<Boolean> whose get simply returns that method's
 * constant true. create returns one shared instance rather than a new one per call.
 */
package com.sysarel.feature_reservation_time_picker;

import dagger.internal.Factory;

public final class ReservationTimePickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReservationTimePickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReservationTimePickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created the first time this holder is touched, and class initialization makes that
   * creation happen only once across threads.
   */
  private static final class InstanceHolder {
    private static final ReservationTimePickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReservationTimePickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
