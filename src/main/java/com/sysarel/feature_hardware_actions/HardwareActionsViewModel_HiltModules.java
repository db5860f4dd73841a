/*
 * Binds HardwareActionsViewModel into Dagger's ViewModel map under its class as a lazy key, and
 * places true under the same key in a Boolean map so the class is marked as bound.
 */
package com.sysarel.feature_hardware_actions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HardwareActionsViewModel_HiltModules {
  private HardwareActionsViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(HardwareActionsViewModel.class)
    public abstract ViewModel binds(HardwareActionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(HardwareActionsViewModel.class)
    public static boolean provide() {
      // Only the key matters; the value is always true.
      return true;
    }
  }
}
