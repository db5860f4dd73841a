/*
 * Registers VehicleStatusReportViewModel with Dagger through two modules keyed by the same lazy
 * class key. BindsModule maps the key to the view model typed as ViewModel, and KeyModule maps the
 * key to a boolean.
 */
package com.sysarel.businesscomponents.vehiclestatusreport;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VehicleStatusReportViewModel_HiltModules {
  private VehicleStatusReportViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VehicleStatusReportViewModel.class)
    public abstract ViewModel binds(VehicleStatusReportViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so installing this module only makes the key present in the
     * boolean map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VehicleStatusReportViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
