/*
 * Registers BenefitBottomSheetViewModel with Dagger through two modules using the same lazy class
 * key. BindsModule maps it into the ViewModel map, and KeyModule maps the key to a boolean.
 */
package com.sysarel.feature_benefit.bottomsheet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BenefitBottomSheetViewModel_HiltModules {
  private BenefitBottomSheetViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BenefitBottomSheetViewModel.class)
    public abstract ViewModel binds(BenefitBottomSheetViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes a constant true so the key is present in the boolean map once this module is
     * installed.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BenefitBottomSheetViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
