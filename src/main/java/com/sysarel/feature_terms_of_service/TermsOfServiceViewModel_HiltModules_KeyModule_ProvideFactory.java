/*
 * Turns KeyModule.provide into a Factory<Boolean> that always yields true. create shares one
 * stateless instance among all callers.
 */
package com.sysarel.feature_terms_of_service;

import dagger.internal.Factory;

public final class TermsOfServiceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TermsOfServiceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TermsOfServiceViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder defers creating INSTANCE until its first access, and class initialization
   * runs that creation only once.
   */
  private static final class InstanceHolder {
    private static final TermsOfServiceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TermsOfServiceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
