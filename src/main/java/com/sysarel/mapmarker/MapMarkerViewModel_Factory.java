/*
 * Supplies a new MapMarkerViewModel on each request, reading a FleetAPI and a WunderLogger from
 * two stored providers and handing them to the one construction path in newInstance.
 */
package com.sysarel.mapmarker;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.lib_logger.WunderLogger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapMarkerViewModel_Factory implements Factory<MapMarkerViewModel> {
  private final Provider<FleetAPI> fleetAPIProvider;

  private final Provider<WunderLogger> logProvider;

  public MapMarkerViewModel_Factory(Provider<FleetAPI> fleetAPIProvider,
      Provider<WunderLogger> logProvider) {
    this.fleetAPIProvider = fleetAPIProvider;
    this.logProvider = logProvider;
  }

  @Override
  public MapMarkerViewModel get() {
    // The providers are queried again on every call, so any sharing of the API or logger comes
    // from how those providers are scoped.
    return newInstance(fleetAPIProvider.get(), logProvider.get());
  }

  public static MapMarkerViewModel_Factory create(Provider<FleetAPI> fleetAPIProvider,
      Provider<WunderLogger> logProvider) {
    return new MapMarkerViewModel_Factory(fleetAPIProvider, logProvider);
  }

  public static MapMarkerViewModel newInstance(FleetAPI fleetAPI, WunderLogger log) {
    return new MapMarkerViewModel(fleetAPI, log);
  }
}
