/*
 * Registers HelmetCheckViewModel with Dagger under its class as a lazy map key, contributing the
 * view model to a ViewModel map and true to a Boolean map.
 */
package com.sysarel.feature_helmet_check;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HelmetCheckViewModel_HiltModules {
  private HelmetCheckViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(HelmetCheckViewModel.class)
    public abstract ViewModel binds(HelmetCheckViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(HelmetCheckViewModel.class)
    public static boolean provide() {
      // Constant true; the Boolean map is read only for which classes it has as keys.
      return true;
    }
  }
}
