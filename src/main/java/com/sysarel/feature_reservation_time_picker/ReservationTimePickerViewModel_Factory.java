/*
 * Creates ReservationTimePickerViewModel objects from a FleetAPI, a CustomerConfiguration and a
 * UiKit, each taken from its own provider when get is called. Each call returns a new view model.
 * create builds the factory from providers, while newInstance skips the providers and calls the
 * constructor with ready values. Every entry point keeps the constructor's argument order: api,
 * remoteConfig, uiKit.
 */
package com.sysarel.feature_reservation_time_picker;

import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationTimePickerViewModel_Factory implements Factory<ReservationTimePickerViewModel> {
  private final Provider<FleetAPI> apiProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<UiKit> uiKitProvider;

  public ReservationTimePickerViewModel_Factory(Provider<FleetAPI> apiProvider,
      Provider<CustomerConfiguration> remoteConfigProvider, Provider<UiKit> uiKitProvider) {
    this.apiProvider = apiProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.uiKitProvider = uiKitProvider;
  }

  @Override
  public ReservationTimePickerViewModel get() {
    // The providers are resolved here on each call, not when the factory is built. Building the
    // factory therefore does not reach the API client or the configuration.
    return newInstance(apiProvider.get(), remoteConfigProvider.get(), uiKitProvider.get());
  }

  public static ReservationTimePickerViewModel_Factory create(Provider<FleetAPI> apiProvider,
      Provider<CustomerConfiguration> remoteConfigProvider, Provider<UiKit> uiKitProvider) {
    return new ReservationTimePickerViewModel_Factory(apiProvider, remoteConfigProvider, uiKitProvider);
  }

  public static ReservationTimePickerViewModel newInstance(FleetAPI api,
      CustomerConfiguration remoteConfig, UiKit uiKit) {
    return new ReservationTimePickerViewModel(api, remoteConfig, uiKit);
  }
}
