/*
 * Registers PayPalViewModel in two Dagger multibound maps under one class key: BindsModule maps
 * the key to the ViewModel instance, and KeyModule maps the same key to true.
 */
package com.sysarel.businesscomponents.payment.paymentmethods.paypal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PayPalViewModel_HiltModules {
  private PayPalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PayPalViewModel.class)
    public abstract ViewModel binds(PayPalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PayPalViewModel.class)
    public static boolean provide() {
      // Always true, so the entry carries its meaning in the class key alone.
      return true;
    }
  }
}
