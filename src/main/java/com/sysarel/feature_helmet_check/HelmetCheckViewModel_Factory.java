/*
 * Builds HelmetCheckViewModel instances for Dagger from three providers, for a FleetAPI, a UiKit
 * and a CustomerConfiguration, either through get() or directly through newInstance with ready
 * values.
 */
package com.sysarel.feature_helmet_check;

import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HelmetCheckViewModel_Factory implements Factory<HelmetCheckViewModel> {
  private final Provider<FleetAPI> fleetAPIProvider;

  private final Provider<UiKit> uiKitProvider;

  private final Provider<CustomerConfiguration> dynamicConfigProvider;

  public HelmetCheckViewModel_Factory(Provider<FleetAPI> fleetAPIProvider,
      Provider<UiKit> uiKitProvider, Provider<CustomerConfiguration> dynamicConfigProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
    this.uiKitProvider = uiKitProvider;
    this.dynamicConfigProvider = dynamicConfigProvider;
  }

  @Override
  public HelmetCheckViewModel get() {
    // Each call asks every provider anew and builds a new view model; whether the dependencies are
    // shared between view models depends on each provider's own scoping.
    return newInstance(fleetAPIProvider.get(), uiKitProvider.get(), dynamicConfigProvider.get());
  }

  public static HelmetCheckViewModel_Factory create(Provider<FleetAPI> fleetAPIProvider,
      Provider<UiKit> uiKitProvider, Provider<CustomerConfiguration> dynamicConfigProvider) {
    return new HelmetCheckViewModel_Factory(fleetAPIProvider, uiKitProvider, dynamicConfigProvider);
  }

  public static HelmetCheckViewModel newInstance(FleetAPI fleetAPI, UiKit uiKit,
      CustomerConfiguration dynamicConfig) {
    // Arguments are passed in the constructor's order: fleet API, UI kit, then the customer
    // configuration.
    return new HelmetCheckViewModel(fleetAPI, uiKit, dynamicConfig);
  }
}
