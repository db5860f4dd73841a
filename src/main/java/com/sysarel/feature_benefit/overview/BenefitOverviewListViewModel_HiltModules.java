/*
 * Contributes BenefitOverviewListViewModel to two Dagger maps keyed lazily by its class: the
 * abstract binding adds the view model itself, and the key module adds a Boolean entry.
 */
package com.sysarel.feature_benefit.overview;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BenefitOverviewListViewModel_HiltModules {
  private BenefitOverviewListViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(BenefitOverviewListViewModel.class)
    public abstract ViewModel binds(BenefitOverviewListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(BenefitOverviewListViewModel.class)
    public static boolean provide() {
      // Constant true; the entry exists only so the class appears as a key in the Boolean map.
      return true;
    }
  }
}
