/*
 * Adds ReservationTimePickerViewModel to two multibinding maps under a lazy class key. BindsModule
 * binds the view model as a ViewModel value, and KeyModule stores true under the same key. Private
 * constructors keep the outer class and both modules from being instantiated.
 */
package com.sysarel.feature_reservation_time_picker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ReservationTimePickerViewModel_HiltModules {
  private ReservationTimePickerViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ReservationTimePickerViewModel.class)
    public abstract ViewModel binds(ReservationTimePickerViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ReservationTimePickerViewModel.class)
    public static boolean provide() {
      // The entry is fixed at true, so this key's value never varies.
      return true;
    }
  }
}
