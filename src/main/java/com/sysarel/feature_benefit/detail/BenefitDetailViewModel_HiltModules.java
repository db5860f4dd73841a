/*
 * Registers BenefitDetailViewModel with Dagger under its class as a lazy map key, once as a
 * ViewModel map entry and once as a Boolean map entry.
 */
package com.sysarel.feature_benefit.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BenefitDetailViewModel_HiltModules {
  private BenefitDetailViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(BenefitDetailViewModel.class)
    public abstract ViewModel binds(BenefitDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(BenefitDetailViewModel.class)
    public static boolean provide() {
      // Always true; only the presence of the class key in the Boolean map carries meaning.
      return true;
    }
  }
}
