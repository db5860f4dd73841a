/*
 * Registers VehiclesListViewModel with Dagger through two modules that share one lazy class key.
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same key to a
 * boolean.
 */
package com.sysarel.businesscomponents.vehicle;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VehiclesListViewModel_HiltModules {
  private VehiclesListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VehiclesListViewModel.class)
    public abstract ViewModel binds(VehiclesListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds a constant true under the same key, so the key map has an entry for this class whenever
     * the module is installed.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VehiclesListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
