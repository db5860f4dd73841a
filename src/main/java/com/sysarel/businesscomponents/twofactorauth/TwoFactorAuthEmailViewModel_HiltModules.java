/*
 * Registers TwoFactorAuthEmailViewModel in two Dagger multibound maps sharing one class key:
 * BindsModule maps it to the ViewModel instance, and KeyModule maps it to true.
 */
package com.sysarel.businesscomponents.twofactorauth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TwoFactorAuthEmailViewModel_HiltModules {
  private TwoFactorAuthEmailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TwoFactorAuthEmailViewModel.class)
    public abstract ViewModel binds(TwoFactorAuthEmailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TwoFactorAuthEmailViewModel.class)
    public static boolean provide() {
      // Constant true; the entry's meaning lies in its class key.
      return true;
    }
  }
}
