/*
 * Registers MapNavigationButtonsViewModel in two class-keyed multibinding maps. BindsModule maps
 * the class to the injected instance, typed as ViewModel, and KeyModule maps the same class key to
 * true.
 */
package app.map;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MapNavigationButtonsViewModel_HiltModules {
  private MapNavigationButtonsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the injected view model to a map keyed by its class, exposed as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MapNavigationButtonsViewModel.class)
    public abstract ViewModel binds(MapNavigationButtonsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Puts the constant true under the same class key, so the key set names this view model
     * without building one.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MapNavigationButtonsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
