/*
 * Supplies KeyModule's Boolean binding through Dagger's Factory interface. The single instance is
 * created lazily by the holder class on the first use of create, and get always returns true.
 */
package app.banner.global;

import dagger.internal.Factory;

public final class NetworkBannerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NetworkBannerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NetworkBannerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final NetworkBannerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NetworkBannerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
