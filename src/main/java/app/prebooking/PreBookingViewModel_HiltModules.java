/*
 * Holds two modules keyed by PreBookingViewModel's class. One binds the view model into a map of
 * ViewModel instances, and the other adds true under the same key to a map of Boolean values.
 */
package app.prebooking;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PreBookingViewModel_HiltModules {
  private PreBookingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PreBookingViewModel.class)
    public abstract ViewModel binds(PreBookingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PreBookingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
