/*
 * Holds one Provider for each of the view model's dependencies and writes a fresh get() result
 * into the matching field on every injectMembers call. It never creates the view model, so the
 * instance must already exist. It only assigns fields, so every target field must be non-private
 * and reachable from this package. The public static setters let other code set a single field
 * without running the whole injection, the same way ChangeBaseUrlFragment_MembersInjector reuses
 * BasePanelFragment's setters.
 */
package app.global;

import android.content.Context;
import app.ActivityAccessor;
import app.api.ApiAdapter;
import app.banner.map.VerificationHandler;
import app.controller.ReservationController;
import app.controller.vehicle.VehicleController;
import app.tracking.AnalyticsWrapper;
import com.sysarel.businesscomponents.configuration.FleetLocalConfig;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.lib_logger.WunderLogger;
import org.greenrobot.eventbus.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fourteen injected fields of a CurrentUserViewModel, in field order.
 */
public final class CurrentUserViewModel_MembersInjector implements MembersInjector<CurrentUserViewModel> {
  /**
   * Providers stay unresolved until injectMembers, so building the injector triggers no dependency
   * lookups.
   */
  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<LocationDataProvider> locationDataProviderProvider;

  private final Provider<ReservationController> reservationControllerProvider;

  private final Provider<VehicleController> vehicleControllerProvider;

  /**
   * FleetAPI and ApiAdapter arrive as separate providers, so the view model holds two distinct API
   * fields, fleetAPI and api.
   */
  private final Provider<FleetAPI> fleetAPIProvider;

  private final Provider<UserDataProvider> userDataProviderProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  /**
   * The EventBus comes from the injection graph like every other dependency rather than being
   * looked up statically here.
   */
  private final Provider<EventBus> busProvider;

  /**
   * Which Context arrives here depends on the binding; this class does not choose it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<VerificationHandler> verificationHandlerProvider;

  /**
   * Stores the providers as given; a null one fails only later, when injectMembers calls get() on
   * it.
   */
  public CurrentUserViewModel_MembersInjector(Provider<ActivityAccessor> activityAccessorProvider, Provider<LocationDataProvider> locationDataProviderProvider, Provider<ReservationController> reservationControllerProvider, Provider<VehicleController> vehicleControllerProvider, Provider<FleetAPI> fleetAPIProvider, Provider<UserDataProvider> userDataProviderProvider, Provider<AnalyticsWrapper> analyticsProvider, Provider<EventBus> busProvider, Provider<Context> contextProvider, Provider<WunderLogger> logProvider, Provider<ApiAdapter> apiProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<VerificationHandler> verificationHandlerProvider) {
    this.activityAccessorProvider = activityAccessorProvider;
    this.locationDataProviderProvider = locationDataProviderProvider;
    this.reservationControllerProvider = reservationControllerProvider;
    this.vehicleControllerProvider = vehicleControllerProvider;
    this.fleetAPIProvider = fleetAPIProvider;
    this.userDataProviderProvider = userDataProviderProvider;
    this.analyticsProvider = analyticsProvider;
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
    this.logProvider = logProvider;
    this.apiProvider = apiProvider;
    this.localConfigProvider = localConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.verificationHandlerProvider = verificationHandlerProvider;
  }

  /**
   * Static factory with the constructor's parameter order, returning a new injector on each call.
   */
  public static MembersInjector<CurrentUserViewModel> create(Provider<ActivityAccessor> activityAccessorProvider, Provider<LocationDataProvider> locationDataProviderProvider, Provider<ReservationController> reservationControllerProvider, Provider<VehicleController> vehicleControllerProvider, Provider<FleetAPI> fleetAPIProvider, Provider<UserDataProvider> userDataProviderProvider, Provider<AnalyticsWrapper> analyticsProvider, Provider<EventBus> busProvider, Provider<Context> contextProvider, Provider<WunderLogger> logProvider, Provider<ApiAdapter> apiProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<VerificationHandler> verificationHandlerProvider) {
    return new CurrentUserViewModel_MembersInjector(activityAccessorProvider, locationDataProviderProvider, reservationControllerProvider, vehicleControllerProvider, fleetAPIProvider, userDataProviderProvider, analyticsProvider, busProvider, contextProvider, logProvider, apiProvider, localConfigProvider, remoteConfigProvider, verificationHandlerProvider);
  }

  /**
   * Runs the setters in a fixed order; if a provider throws, the fields before it are already set
   * and the rest keep their old values.
   */
  @Override
  public void injectMembers(CurrentUserViewModel instance) {
    // A null instance throws NullPointerException here, after only the first provider has been
    // asked.
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectLocationDataProvider(instance, locationDataProviderProvider.get());
    injectReservationController(instance, reservationControllerProvider.get());
    injectVehicleController(instance, vehicleControllerProvider.get());
    injectFleetAPI(instance, fleetAPIProvider.get());
    injectUserDataProvider(instance, userDataProviderProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectBus(instance, busProvider.get());
    injectContext(instance, contextProvider.get());
    injectLog(instance, logProvider.get());
    injectApi(instance, apiProvider.get());
    // Local and remote configuration are separate fields: localConfig takes a FleetLocalConfig and
    // remoteConfig a CustomerConfiguration.
    injectLocalConfig(instance, localConfigProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    // Set last, so verificationHandler is always among the fields left unset if any earlier
    // provider fails.
    injectVerificationHandler(instance, verificationHandlerProvider.get());
  }

  /**
   * Each static setter below assigns one field and nothing else: no null check, no copy, no
   * notification.
   */
  public static void injectActivityAccessor(CurrentUserViewModel instance, ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectLocationDataProvider(CurrentUserViewModel instance, LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectReservationController(CurrentUserViewModel instance, ReservationController reservationController) {
    instance.reservationController = reservationController;
  }

  public static void injectVehicleController(CurrentUserViewModel instance, VehicleController vehicleController) {
    instance.vehicleController = vehicleController;
  }

  public static void injectFleetAPI(CurrentUserViewModel instance, FleetAPI fleetAPI) {
    instance.fleetAPI = fleetAPI;
  }

  public static void injectUserDataProvider(CurrentUserViewModel instance, UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectAnalytics(CurrentUserViewModel instance, AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectBus(CurrentUserViewModel instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * Callers passing a Context directly decide which Context the view model keeps, with no check on
   * its kind.
   */
  public static void injectContext(CurrentUserViewModel instance, Context context) {
    instance.context = context;
  }

  public static void injectLog(CurrentUserViewModel instance, WunderLogger log) {
    instance.log = log;
  }

  public static void injectApi(CurrentUserViewModel instance, ApiAdapter api) {
    instance.api = api;
  }

  public static void injectLocalConfig(CurrentUserViewModel instance, FleetLocalConfig localConfig) {
    instance.localConfig = localConfig;
  }

  public static void injectRemoteConfig(CurrentUserViewModel instance, CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  /**
   * Usable on its own, for example to replace the verification handler on an already injected view
   * model.
   */
  public static void injectVerificationHandler(CurrentUserViewModel instance, VerificationHandler verificationHandler) {
    instance.verificationHandler = verificationHandler;
  }
}
