/*
 * Puts InAppCheckpointViewModel into two Dagger maps keyed lazily by its class: BindsModule
 * contributes the view model as a ViewModel entry, and KeyModule contributes a Boolean entry for
 * the same key.
 */
package com.sysarel.feature_in_app_checkpoints;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InAppCheckpointViewModel_HiltModules {
  private InAppCheckpointViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(InAppCheckpointViewModel.class)
    public abstract ViewModel binds(InAppCheckpointViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(InAppCheckpointViewModel.class)
    public static boolean provide() {
      // Always returns true, so the Boolean entry signals only that the class key is present.
      return true;
    }
  }
}
