/*
 * Builds ReservationFlowHandler instances for Dagger by holding one javax.inject Provider per
 * constructor dependency. create and the constructor only store the nine providers. get then asks
 * each provider for a value and passes the results, in constructor order, to newInstance, which
 * calls the ReservationFlowHandler constructor directly. Because newInstance always uses new, each
 * get call yields a fresh handler. Whether the dependencies themselves are shared between handlers
 * depends on the providers passed in.
 */
package app.renrilia;

import app.ActivityAccessor;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.handler.TermsOfServiceHandler;

import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.mapmarker.MapMarkerManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Dagger's Factory lets this object serve wherever a Provider<ReservationFlowHandler>
 * is expected.
 */
public final class ReservationFlowHandler_Factory implements Factory<ReservationFlowHandler> {
  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  private final Provider<CustomerConfiguration> customerConfigurationProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<TermsOfServiceHandler> termsOfServiceHandlerProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<FleetAPI> fleetAPIProvider;

  private final Provider<MapMarkerManager> mapMarkerManagerProvider;

  /**
   * Only keeps references. No dependency is created or checked until get is called.
   */
  public ReservationFlowHandler_Factory(Provider<ActivityAccessor> activityAccessorProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<CustomerConfiguration> customerConfigurationProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<TermsOfServiceHandler> termsOfServiceHandlerProvider,
      Provider<TextProvider> textProvider, Provider<WunderLogger> logProvider,
      Provider<FleetAPI> fleetAPIProvider, Provider<MapMarkerManager> mapMarkerManagerProvider) {
    this.activityAccessorProvider = activityAccessorProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
    this.customerConfigurationProvider = customerConfigurationProvider;
    this.locationDataProvider = locationDataProvider;
    this.termsOfServiceHandlerProvider = termsOfServiceHandlerProvider;
    this.textProvider = textProvider;
    this.logProvider = logProvider;
    this.fleetAPIProvider = fleetAPIProvider;
    this.mapMarkerManagerProvider = mapMarkerManagerProvider;
  }

  @Override
  public ReservationFlowHandler get() {
    // Providers are resolved one by one in constructor parameter order, and a provider that throws
    // stops construction before any handler exists.
    return newInstance(activityAccessorProvider.get(), currentUserViewModelProvider.get(), customerConfigurationProvider.get(), locationDataProvider.get(), termsOfServiceHandlerProvider.get(), textProvider.get(), logProvider.get(), fleetAPIProvider.get(), mapMarkerManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order. Nothing is
   * resolved here.
   */
  public static ReservationFlowHandler_Factory create(
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<CustomerConfiguration> customerConfigurationProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<TermsOfServiceHandler> termsOfServiceHandlerProvider,
      Provider<TextProvider> textProvider, Provider<WunderLogger> logProvider,
      Provider<FleetAPI> fleetAPIProvider, Provider<MapMarkerManager> mapMarkerManagerProvider) {
    return new ReservationFlowHandler_Factory(activityAccessorProvider, currentUserViewModelProvider, customerConfigurationProvider, locationDataProvider, termsOfServiceHandlerProvider, textProvider, logProvider, fleetAPIProvider, mapMarkerManagerProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the handler without going through
   * providers. It adds no logic beyond the constructor call.
   */
  public static ReservationFlowHandler newInstance(ActivityAccessor activityAccessor,
      CurrentUserViewModel currentUserViewModel, CustomerConfiguration customerConfiguration,
      LocationDataProvider locationDataProvider,
      TermsOfServiceHandler termsOfServiceHandler, TextProvider textProvider, WunderLogger log,
      FleetAPI fleetAPI, MapMarkerManager mapMarkerManager) {
    return new ReservationFlowHandler(activityAccessor, currentUserViewModel, customerConfiguration, locationDataProvider, termsOfServiceHandler, textProvider, log, fleetAPI, mapMarkerManager);
  }
}
