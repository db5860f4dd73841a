/*
 * Factory for the RentAddOnOptionList KeyModule entry: get() boxes the static provide() result,
 * which forwards to KeyModule.provide() and is therefore true, and create() hands out one shared
 * instance.
 */
package com.sysarel.businesscomponents.rent;

import dagger.internal.Factory;

public final class RentAddOnOptionListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RentAddOnOptionListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RentAddOnOptionListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialization-on-demand holder: INSTANCE is built when create() first accesses it.
   */
  private static final class InstanceHolder {
    private static final RentAddOnOptionListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RentAddOnOptionListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
