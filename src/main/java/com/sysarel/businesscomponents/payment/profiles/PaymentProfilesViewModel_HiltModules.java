/*
 * Registers PaymentProfilesViewModel in two Dagger multibound maps keyed by the same class:
 * BindsModule supplies the ViewModel itself as the value, and KeyModule supplies a constant true
 * for that key.
 */
package com.sysarel.businesscomponents.payment.profiles;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PaymentProfilesViewModel_HiltModules {
  private PaymentProfilesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PaymentProfilesViewModel.class)
    public abstract ViewModel binds(PaymentProfilesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PaymentProfilesViewModel.class)
    public static boolean provide() {
      // No inputs and a fixed value, so only the class key distinguishes this entry.
      return true;
    }
  }
}
