/*
 * Adds EndRideViewModel to Dagger's ViewModel map and adds true to a parallel Boolean map, both
 * under its class as a lazy key.
 */
package com.sysarel.feature_end_ride;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EndRideViewModel_HiltModules {
  private EndRideViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * Private and abstract: Dagger uses the binds method only as a declaration, so no instance of
     * this module is ever needed.
     */
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(EndRideViewModel.class)
    public abstract ViewModel binds(EndRideViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(EndRideViewModel.class)
    public static boolean provide() {
      // The value never varies; the key alone marks the class.
      return true;
    }
  }
}
