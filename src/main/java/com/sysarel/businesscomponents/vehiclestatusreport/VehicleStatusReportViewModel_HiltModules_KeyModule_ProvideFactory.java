/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean; get boxes the constant and create
 * reuses a single stateless instance.
 */
package com.sysarel.businesscomponents.vehiclestatusreport;

import dagger.internal.Factory;

public final class VehicleStatusReportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VehicleStatusReportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VehicleStatusReportViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: JVM class initialization runs once and is thread-safe, so INSTANCE is created
   * lazily on the first create call.
   */
  private static final class InstanceHolder {
    private static final VehicleStatusReportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VehicleStatusReportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
