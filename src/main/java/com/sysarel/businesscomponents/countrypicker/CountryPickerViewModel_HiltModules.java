/*
 * Registers CountryPickerViewModel with Dagger's map multibindings. BindsModule contributes the
 * injected view model to the ViewModel map, keyed by its class. KeyModule contributes true to a
 * Boolean map under the identical key. That Boolean entry records that the class exists without
 * creating an instance.
 */
package com.sysarel.businesscomponents.countrypicker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CountryPickerViewModel_HiltModules {
  private CountryPickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CountryPickerViewModel.class)
    public abstract ViewModel binds(CountryPickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CountryPickerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
