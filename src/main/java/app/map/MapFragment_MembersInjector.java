/*
 * Fills twelve fields of a MapFragment from providers held since construction: the event bus, API
 * adapter, location and user data sources, controllers, logger, directions and fleet APIs,
 * activity accessor and marker manager. create forwards its arguments unchanged to the
 * constructor, and the twelve parameter types are all distinct, so a mismatched order fails to
 * compile. injectMembers fetches each provider once per call, in field order, and passes the value
 * to a matching static setter. Each setter assigns the fragment field directly, so those fields
 * must stay non-private.
 */
package app.map;

import app.ActivityAccessor;
import app.api.ApiAdapter;
import app.controller.PointsOfInterestController;
import app.controller.vehicle.VehicleController;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.UserDataProvider;

import com.sysarel.directionsapi.api.DirectionsAPI;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.mapmarker.MapMarkerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
  /**
   * Providers are stored instead of values so that nothing is fetched until injectMembers runs,
   * not when the injector is built.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<LocationDataProvider> locationProvider;

  private final Provider<CurrentUserViewModel> userViewModelProvider;

  private final Provider<PointsOfInterestController> pointsOfInterestControllerProvider;

  /**
   * Holds the provider whose value injectUserDataProvider writes into the fragment's
   * userDataProvider field.
   */
  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<VehicleController> vehicleControllerProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<DirectionsAPI> directionsAPIProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<FleetAPI> fleetAPIProvider;

  private final Provider<MapMarkerManager> mapMarkerManagerProvider;

  /**
   * Only stores references; no provider is asked here, so a provider that cannot supply its value
   * yet does not fail at this point.
   */
  public MapFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider, Provider<LocationDataProvider> locationProvider,
      Provider<CurrentUserViewModel> userViewModelProvider,
      Provider<PointsOfInterestController> pointsOfInterestControllerProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<VehicleController> vehicleControllerProvider, Provider<WunderLogger> logProvider,
      Provider<DirectionsAPI> directionsAPIProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<FleetAPI> fleetAPIProvider,
      Provider<MapMarkerManager> mapMarkerManagerProvider) {
    this.busProvider = busProvider;
    this.apiProvider = apiProvider;
    this.locationProvider = locationProvider;
    this.userViewModelProvider = userViewModelProvider;
    this.pointsOfInterestControllerProvider = pointsOfInterestControllerProvider;
    this.userDataProvider = userDataProvider;
    this.vehicleControllerProvider = vehicleControllerProvider;
    this.logProvider = logProvider;
    this.directionsAPIProvider = directionsAPIProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.fleetAPIProvider = fleetAPIProvider;
    this.mapMarkerManagerProvider = mapMarkerManagerProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector interface; it does
   * nothing beyond the constructor call.
   */
  public static MembersInjector<MapFragment> create(Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider, Provider<LocationDataProvider> locationProvider,
      Provider<CurrentUserViewModel> userViewModelProvider,
      Provider<PointsOfInterestController> pointsOfInterestControllerProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<VehicleController> vehicleControllerProvider, Provider<WunderLogger> logProvider,
      Provider<DirectionsAPI> directionsAPIProvider,
      Provider<ActivityAccessor> activityAccessorProvider, Provider<FleetAPI> fleetAPIProvider,
      Provider<MapMarkerManager> mapMarkerManagerProvider) {
    return new MapFragment_MembersInjector(busProvider, apiProvider, locationProvider, userViewModelProvider, pointsOfInterestControllerProvider, userDataProvider, vehicleControllerProvider, logProvider, directionsAPIProvider, activityAccessorProvider, fleetAPIProvider, mapMarkerManagerProvider);
  }

  @Override
  public void injectMembers(MapFragment instance) {
    // Each get happens once per call, in this order; if a provider throws, the fields assigned
    // before it stay set and the later ones keep their previous values.
    injectBus(instance, busProvider.get());
    injectApi(instance, apiProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectUserViewModel(instance, userViewModelProvider.get());
    injectPointsOfInterestController(instance, pointsOfInterestControllerProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectVehicleController(instance, vehicleControllerProvider.get());
    injectLog(instance, logProvider.get());
    injectDirectionsAPI(instance, directionsAPIProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectFleetAPI(instance, fleetAPIProvider.get());
    injectMapMarkerManager(instance, mapMarkerManagerProvider.get());
  }

  /**
   * The static setters let other code set a single field without building an injector; each is a
   * plain field write with no null check, so passing null clears that dependency.
   */
  public static void injectBus(MapFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectApi(MapFragment instance, ApiAdapter api) {
    instance.api = api;
  }

  /**
   * The fragment field is also named locationProvider but holds the LocationDataProvider value
   * taken from the locationProvider provider field of this class.
   */
  public static void injectLocationProvider(MapFragment instance,
      LocationDataProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectUserViewModel(MapFragment instance, CurrentUserViewModel userViewModel) {
    instance.userViewModel = userViewModel;
  }

  public static void injectPointsOfInterestController(MapFragment instance,
      PointsOfInterestController pointsOfInterestController) {
    instance.pointsOfInterestController = pointsOfInterestController;
  }

  public static void injectUserDataProvider(MapFragment instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectVehicleController(MapFragment instance,
      VehicleController vehicleController) {
    instance.vehicleController = vehicleController;
  }

  public static void injectLog(MapFragment instance, WunderLogger log) {
    instance.log = log;
  }

  public static void injectDirectionsAPI(MapFragment instance, DirectionsAPI directionsAPI) {
    instance.directionsAPI = directionsAPI;
  }

  public static void injectActivityAccessor(MapFragment instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectFleetAPI(MapFragment instance, FleetAPI fleetAPI) {
    instance.fleetAPI = fleetAPI;
  }

  public static void injectMapMarkerManager(MapFragment instance,
      MapMarkerManager mapMarkerManager) {
    instance.mapMarkerManager = mapMarkerManager;
  }
}
