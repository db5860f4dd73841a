/*
 * Registers PaymentMethodListViewViewModel in Dagger's ViewModel multibindings under its class
 * key. BindsModule maps that key to the injected instance as a ViewModel. KeyModule maps the same
 * key to true in a Boolean map, so the class is marked as present before any instance is built.
 */
package com.sysarel.businesscomponents.payment.methods;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PaymentMethodListViewViewModel_HiltModules {
  private PaymentMethodListViewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PaymentMethodListViewViewModel.class)
    public abstract ViewModel binds(PaymentMethodListViewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PaymentMethodListViewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
