/*
 * Contributes PaymentViewModel to Dagger's ViewModel multibindings. BindsModule maps the class key
 * to the injected instance, typed as ViewModel. KeyModule maps the same class key to true in a
 * Boolean map, which registers the class without constructing it.
 */
package com.sysarel.businesscomponents.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PaymentViewModel_HiltModules {
  private PaymentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PaymentViewModel.class)
    public abstract ViewModel binds(PaymentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PaymentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
