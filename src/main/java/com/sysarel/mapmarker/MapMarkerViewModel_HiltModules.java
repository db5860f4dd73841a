/*
 * Registers MapMarkerViewModel with Dagger under one class key in two maps: the view model itself
 * through BindsModule and a flag through KeyModule.
 */
package com.sysarel.mapmarker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapMarkerViewModel_HiltModules {
  private MapMarkerViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MapMarkerViewModel.class)
    public abstract ViewModel binds(MapMarkerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MapMarkerViewModel.class)
    public static boolean provide() {
      // The value is fixed at true; the entry's presence under the key carries the meaning.
      return true;
    }
  }
}
