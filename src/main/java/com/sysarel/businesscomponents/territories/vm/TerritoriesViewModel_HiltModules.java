/*
 * Puts TerritoriesViewModel into two Dagger multibound maps under one class key: BindsModule gives
 * the ViewModel instance as the value, and KeyModule gives the constant true.
 */
package com.sysarel.businesscomponents.territories.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TerritoriesViewModel_HiltModules {
  private TerritoriesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TerritoriesViewModel.class)
    public abstract ViewModel binds(TerritoriesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TerritoriesViewModel.class)
    public static boolean provide() {
      // Fixed true, so only the class key sets this entry apart.
      return true;
    }
  }
}
