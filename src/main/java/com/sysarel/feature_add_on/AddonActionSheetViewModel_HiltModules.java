/*
 * Registers AddonActionSheetViewModel with Dagger through two modules sharing one lazy class key.
 * BindsModule adds the view model to a ViewModel map, and KeyModule adds a boolean entry to a
 * second map.
 */
package com.sysarel.feature_add_on;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddonActionSheetViewModel_HiltModules {
  private AddonActionSheetViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AddonActionSheetViewModel.class)
    public abstract ViewModel binds(AddonActionSheetViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a fixed true; only the presence of this key in the boolean map carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AddonActionSheetViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
