/*
 * Registers TermsOfServiceViewModel under a lazy class key in two multibinding maps. BindsModule
 * maps the key to the view model as a ViewModel, and KeyModule maps the same key to the constant
 * true. Private constructors make the outer class and both modules non-instantiable.
 */
package com.sysarel.feature_terms_of_service;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TermsOfServiceViewModel_HiltModules {
  private TermsOfServiceViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TermsOfServiceViewModel.class)
    public abstract ViewModel binds(TermsOfServiceViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TermsOfServiceViewModel.class)
    public static boolean provide() {
      // Always true, so this entry's value never changes.
      return true;
    }
  }
}
