/*
 * Adds TwoFactorAuthSmsViewModel to two Dagger map multibindings keyed by its class: BindsModule
 * contributes the ViewModel instance, and KeyModule contributes true under the same key.
 */
package com.sysarel.businesscomponents.twofactorauth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TwoFactorAuthSmsViewModel_HiltModules {
  private TwoFactorAuthSmsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TwoFactorAuthSmsViewModel.class)
    public abstract ViewModel binds(TwoFactorAuthSmsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TwoFactorAuthSmsViewModel.class)
    public static boolean provide() {
      // Always true, so only the class key distinguishes the entry.
      return true;
    }
  }
}
