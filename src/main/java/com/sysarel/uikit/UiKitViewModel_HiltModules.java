/*
 * Puts UiKitViewModel into Dagger's maps under its class key: the instance as a ViewModel through
 * BindsModule, and a true marker through KeyModule.
 */
package com.sysarel.uikit;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UiKitViewModel_HiltModules {
  private UiKitViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UiKitViewModel.class)
    public abstract ViewModel binds(UiKitViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UiKitViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
