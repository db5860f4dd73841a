/*
 * Registers VehicleViewViewModel in two class-keyed multibinding maps: one maps the class to the
 * injected view model, typed as ViewModel, and one maps the same key to true.
 */
package app.map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VehicleViewViewModel_HiltModules {
  private VehicleViewViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Makes the injected VehicleViewViewModel available as a ViewModel under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(VehicleViewViewModel.class)
    public abstract ViewModel binds(VehicleViewViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the constant true under the same key, marking the class as present in the key map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(VehicleViewViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
