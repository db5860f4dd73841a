/*
 * Contributes PaymentSelectionViewModel to two class-keyed multibinding maps. BindsModule maps the
 * key to the view model typed as ViewModel, and KeyModule maps the same key to true. The enclosing
 * class only groups the two modules, and its private constructor stops instantiation.
 */
package com.sysarel.feature_select_payment_sheet.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PaymentSelectionViewModel_HiltModules {
  private PaymentSelectionViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PaymentSelectionViewModel.class)
    public abstract ViewModel binds(PaymentSelectionViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PaymentSelectionViewModel.class)
    public static boolean provide() {
      // A constant entry, so any lookup under this class key always returns true.
      return true;
    }
  }
}
