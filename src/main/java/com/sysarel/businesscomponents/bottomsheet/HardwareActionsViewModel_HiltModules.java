/*
 * Registers HardwareActionsViewModel in Dagger's ViewModel map multibindings, keyed by the view
 * model class. BindsModule puts the injected instance into the ViewModel map under that key.
 * KeyModule adds a true entry under the same key to a Boolean map, which records that the class
 * exists without constructing it.
 */
package com.sysarel.businesscomponents.bottomsheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HardwareActionsViewModel_HiltModules {
  /**
   * The private constructor makes this class a holder for the two nested modules only.
   */
  private HardwareActionsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HardwareActionsViewModel.class)
    public abstract ViewModel binds(HardwareActionsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HardwareActionsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
