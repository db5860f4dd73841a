/*
 * Adds RentAddOnOptionListViewModel to two Dagger multibound maps under the same class key:
 * BindsModule contributes the ViewModel instance, and KeyModule contributes true for that key.
 */
package com.sysarel.businesscomponents.rent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RentAddOnOptionListViewModel_HiltModules {
  private RentAddOnOptionListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RentAddOnOptionListViewModel.class)
    public abstract ViewModel binds(RentAddOnOptionListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RentAddOnOptionListViewModel.class)
    public static boolean provide() {
      // Constant true, so the class key alone identifies what this entry records.
      return true;
    }
  }
}
