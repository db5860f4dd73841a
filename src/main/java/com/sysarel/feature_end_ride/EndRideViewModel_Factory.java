/*
 * Dagger factory for EndRideViewModel. get asks the UiKit provider on every call and builds a new
 * view model through newInstance.
 */
package com.sysarel.feature_end_ride;

import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds EndRideViewModel from one provider, one for its constructor argument.
 */
public final class EndRideViewModel_Factory implements Factory<EndRideViewModel> {
  /**
   * Kept unresolved, so the UiKit is fetched only when get runs.
   */
  private final Provider<UiKit> uiKitProvider;

  public EndRideViewModel_Factory(Provider<UiKit> uiKitProvider) {
    this.uiKitProvider = uiKitProvider;
  }

  @Override
  public EndRideViewModel get() {
    return newInstance(uiKitProvider.get());
  }

  /**
   * Static alternative to the constructor; it only wraps the provider.
   */
  public static EndRideViewModel_Factory create(Provider<UiKit> uiKitProvider) {
    return new EndRideViewModel_Factory(uiKitProvider);
  }

  /**
   * Builds directly from ready values and skips the providers; the arguments go in the
   * constructor's order.
   */
  public static EndRideViewModel newInstance(UiKit uiKit) {
    return new EndRideViewModel(uiKit);
  }
}
