/*
 * Dagger factory that creates InAppCheckpointViewModel. Each get() call pulls values from both
 * providers and builds a new view model, so this factory caches no instance.
 */
package com.sysarel.feature_in_app_checkpoints;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds InAppCheckpointViewModel from two providers, one for each constructor argument.
 */
public final class InAppCheckpointViewModel_Factory implements Factory<InAppCheckpointViewModel> {
  private final Provider<FleetAPI> fleetAPIProvider;

  private final Provider<UiKit> uiKitProvider;

  public InAppCheckpointViewModel_Factory(Provider<FleetAPI> fleetAPIProvider, Provider<UiKit> uiKitProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
    this.uiKitProvider = uiKitProvider;
  }

  @Override
  public InAppCheckpointViewModel get() {
    // Calls get() on each provider every time, so whether the API and kit are shared depends on
    // the providers' own scoping.
    return newInstance(fleetAPIProvider.get(), uiKitProvider.get());
  }

  /**
   * Static way to build the factory; it only wraps the two providers.
   */
  public static InAppCheckpointViewModel_Factory create(Provider<FleetAPI> fleetAPIProvider, Provider<UiKit> uiKitProvider) {
    return new InAppCheckpointViewModel_Factory(fleetAPIProvider, uiKitProvider);
  }

  /**
   * Builds directly from ready values and skips the providers; the arguments go in the
   * constructor's order.
   */
  public static InAppCheckpointViewModel newInstance(FleetAPI fleetAPI, UiKit uiKit) {
    return new InAppCheckpointViewModel(fleetAPI, uiKit);
  }
}
