/*
 * Builds ReservationViewModel instances for dependency injection from five providers: the fleet
 * API, the local fleet config, the customer configuration, the network status tracker and the UI
 * kit. The constructor only stores the providers. Each get() asks every provider for a value and
 * passes the results to newInstance in constructor order. So each call makes a fresh view model,
 * while whether the dependencies themselves are shared depends on how each provider is scoped.
 */
package com.sysarel.feature_vehicle_sheet.viewmodel;

import com.sysarel.businesscomponents.configuration.FleetLocalConfig;
import com.sysarel.connectionmonitor.NetworkStatusTracker;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationViewModel_Factory implements Factory<ReservationViewModel> {
  /**
   * Providers are kept instead of resolved values, so dependencies are fetched at each get() and
   * not when the factory is built.
   */
  private final Provider<FleetAPI> apiProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<CustomerConfiguration> customerConfigurationProvider;

  private final Provider<NetworkStatusTracker> networkStatusTrackerProvider;

  private final Provider<UiKit> uiKitProvider;

  public ReservationViewModel_Factory(Provider<FleetAPI> apiProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<CustomerConfiguration> customerConfigurationProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<UiKit> uiKitProvider) {
    this.apiProvider = apiProvider;
    this.localConfigProvider = localConfigProvider;
    this.customerConfigurationProvider = customerConfigurationProvider;
    this.networkStatusTrackerProvider = networkStatusTrackerProvider;
    this.uiKitProvider = uiKitProvider;
  }

  @Override
  public ReservationViewModel get() {
    // All five dependencies are resolved anew on every call, so two get() calls give two distinct
    // view models.
    return newInstance(apiProvider.get(), localConfigProvider.get(), customerConfigurationProvider.get(), networkStatusTrackerProvider.get(), uiKitProvider.get());
  }

  /**
   * Static entry point that is equivalent to the constructor, used when wiring the factory into
   * the injection graph.
   */
  public static ReservationViewModel_Factory create(Provider<FleetAPI> apiProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<CustomerConfiguration> customerConfigurationProvider,
      Provider<NetworkStatusTracker> networkStatusTrackerProvider,
      Provider<UiKit> uiKitProvider) {
    return new ReservationViewModel_Factory(apiProvider, localConfigProvider, customerConfigurationProvider, networkStatusTrackerProvider, uiKitProvider);
  }

  /**
   * Construction path that skips providers, for callers that already hold all five dependencies.
   */
  public static ReservationViewModel newInstance(FleetAPI api, FleetLocalConfig localConfig,
      CustomerConfiguration customerConfiguration, NetworkStatusTracker networkStatusTracker,
      UiKit uiKit) {
    return new ReservationViewModel(api, localConfig, customerConfiguration, networkStatusTracker, uiKit);
  }
}
