/*
 * Dagger factory for HardwareActionsViewModel. It holds one provider per constructor argument. On
 * each get it asks all three and builds a new view model through newInstance.
 */
package com.sysarel.feature_hardware_actions;

import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds HardwareActionsViewModel from three providers, one for each constructor argument.
 */
public final class HardwareActionsViewModel_Factory implements Factory<HardwareActionsViewModel> {
  /**
   * Providers are stored unresolved, so no dependency is fetched until get runs.
   */
  private final Provider<FleetAPI> fleetAPIProvider;

  private final Provider<CustomerConfiguration> customerConfigurationProvider;

  private final Provider<UiKit> uiKitProvider;

  public HardwareActionsViewModel_Factory(Provider<FleetAPI> fleetAPIProvider, Provider<CustomerConfiguration> customerConfigurationProvider, Provider<UiKit> uiKitProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
    this.customerConfigurationProvider = customerConfigurationProvider;
    this.uiKitProvider = uiKitProvider;
  }

  @Override
  public HardwareActionsViewModel get() {
    // The order must match newInstance's parameters: FleetAPI, CustomerConfiguration, UiKit. All
    // three types differ, so a swap would not compile.
    return newInstance(fleetAPIProvider.get(), customerConfigurationProvider.get(), uiKitProvider.get());
  }

  /**
   * Static alternative to the constructor; it takes the providers in the same order.
   */
  public static HardwareActionsViewModel_Factory create(Provider<FleetAPI> fleetAPIProvider, Provider<CustomerConfiguration> customerConfigurationProvider, Provider<UiKit> uiKitProvider) {
    return new HardwareActionsViewModel_Factory(fleetAPIProvider, customerConfigurationProvider, uiKitProvider);
  }

  /**
   * Builds directly from ready values and skips the providers; the arguments go in the
   * constructor's order.
   */
  public static HardwareActionsViewModel newInstance(FleetAPI fleetAPI, CustomerConfiguration customerConfiguration, UiKit uiKit) {
    return new HardwareActionsViewModel(fleetAPI, customerConfiguration, uiKit);
  }
}
