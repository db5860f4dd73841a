/*
 * Places PromotionDetailsViewModel in two Dagger map multibindings sharing one class key:
 * BindsModule maps it to the ViewModel instance, while KeyModule maps it to the constant true.
 */
package com.sysarel.businesscomponents.registration;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PromotionDetailsViewModel_HiltModules {
  private PromotionDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PromotionDetailsViewModel.class)
    public abstract ViewModel binds(PromotionDetailsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PromotionDetailsViewModel.class)
    public static boolean provide() {
      // Fixed true; the entry matters through its key, not its value.
      return true;
    }
  }
}
