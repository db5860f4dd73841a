/*
 * Wraps KeyModule.provide() for CountryPickerViewModel in a Factory<Boolean>. The static provide()
 * calls KeyModule directly, and get() boxes that result. create() hands out one shared factory
 * from the nested holder, so callers never allocate their own.
 */
package com.sysarel.businesscomponents.countrypicker;

import dagger.internal.Factory;

public final class CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CountryPickerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialization of this nested class is deferred to its first use, and the JVM makes it
   * thread-safe.
   */
  private static final class InstanceHolder {
    private static final CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CountryPickerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
