/*
 * Registers NetworkBannerViewModel with Dagger multibindings. BindsModule puts it into the
 * ViewModel map. KeyModule adds a true entry under the same lazy class key into a Boolean map,
 * which marks the class as present.
 */
package app.banner.global;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NetworkBannerViewModel_HiltModules {
  private NetworkBannerViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(NetworkBannerViewModel.class)
    public abstract ViewModel binds(NetworkBannerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(NetworkBannerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
