/*
 * Registers ReservationViewModel in Dagger multibinding maps keyed lazily by its class. One module
 * maps the class to the instance as a ViewModel, and the other maps the same key to a boolean
 * flag.
 */
package com.sysarel.feature_vehicle_sheet.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReservationViewModel_HiltModules {
  private ReservationViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Lets a lookup by the ReservationViewModel class key in the ViewModel map yield this view
     * model.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ReservationViewModel.class)
    public abstract ViewModel binds(ReservationViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReservationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
