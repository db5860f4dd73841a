/*
 * Registers PreRideQuestionsActionSheetViewModel in two multibinding maps, both keyed lazily by
 * its class. BindsModule maps that key to the view model typed as ViewModel, and KeyModule maps
 * the same key to true. The private constructors leave these classes as static holders of module
 * declarations only.
 */
package com.sysarel.feature_pre_ride_questions;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PreRideQuestionsActionSheetViewModel_HiltModules {
  private PreRideQuestionsActionSheetViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PreRideQuestionsActionSheetViewModel.class)
    public abstract ViewModel binds(PreRideQuestionsActionSheetViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PreRideQuestionsActionSheetViewModel.class)
    public static boolean provide() {
      // The value is constant, so a lookup under this class key always yields true.
      return true;
    }
  }
}
