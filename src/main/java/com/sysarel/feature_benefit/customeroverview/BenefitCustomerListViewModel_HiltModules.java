/*
 * Registers BenefitCustomerListViewModel with Dagger through two modules sharing one lazy class
 * key. BindsModule puts the view model into a ViewModel map, and KeyModule puts a boolean under
 * that key.
 */
package com.sysarel.feature_benefit.customeroverview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BenefitCustomerListViewModel_HiltModules {
  private BenefitCustomerListViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BenefitCustomerListViewModel.class)
    public abstract ViewModel binds(BenefitCustomerListViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; installing the module is what makes this key appear in the boolean
     * map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(BenefitCustomerListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
