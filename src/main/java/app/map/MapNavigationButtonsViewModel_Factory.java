/*
 * Builds MapNavigationButtonsViewModel instances from ten dependencies: activity access, two
 * analytics and tracking services, location data, customer configuration, shared preferences, UI
 * kit, logger and the use case for map-button state. The factory keeps one provider per
 * dependency, and get() resolves all of them and passes the values to newInstance, which calls the
 * view model's constructor. create() and the public constructor do the same job; newInstance
 * builds a view model from values that are already at hand, with no providers involved.
 */
package app.map;

import android.content.SharedPreferences;

import app.ActivityAccessor;
import app.global.LocationDataProvider;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.map.usecase.GetMapButtonsStateUseCase;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.fleetanalytics.implementation.internal.WunderAnalytics;
import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.uikit.UiKit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapNavigationButtonsViewModel_Factory implements Factory<MapNavigationButtonsViewModel> {
  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<LocationDataProvider> locationProvider;

  private final Provider<CustomerConfiguration> dynamicConfigProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<WunderAnalytics> wunderAnalyticsProvider;

  private final Provider<UiKit> uiKitProvider;

  private final Provider<WunderLogger> loggerProvider;

  private final Provider<GetMapButtonsStateUseCase> getMapButtonsStateProvider;

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public MapNavigationButtonsViewModel_Factory(
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<CustomerConfiguration> dynamicConfigProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WunderAnalytics> wunderAnalyticsProvider, Provider<UiKit> uiKitProvider,
      Provider<WunderLogger> loggerProvider,
      Provider<GetMapButtonsStateUseCase> getMapButtonsStateProvider) {
    this.activityAccessorProvider = activityAccessorProvider;
    this.analyticsProvider = analyticsProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.locationProvider = locationProvider;
    this.dynamicConfigProvider = dynamicConfigProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.wunderAnalyticsProvider = wunderAnalyticsProvider;
    this.uiKitProvider = uiKitProvider;
    this.loggerProvider = loggerProvider;
    this.getMapButtonsStateProvider = getMapButtonsStateProvider;
  }

  /**
   * Each call resolves all ten providers and returns a new view model, because newInstance always
   * calls the constructor. Whether two view models share a dependency depends on whether that
   * provider hands back the same object on each get().
   */
  @Override
  public MapNavigationButtonsViewModel get() {
    return newInstance(activityAccessorProvider.get(), analyticsProvider.get(), trackingManagerProvider.get(), locationProvider.get(), dynamicConfigProvider.get(), sharedPreferencesProvider.get(), wunderAnalyticsProvider.get(), uiKitProvider.get(), loggerProvider.get(), getMapButtonsStateProvider.get());
  }

  /**
   * Static entry point equivalent to the public constructor, taking the providers in the same
   * order.
   */
  public static MapNavigationButtonsViewModel_Factory create(
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<CustomerConfiguration> dynamicConfigProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<WunderAnalytics> wunderAnalyticsProvider, Provider<UiKit> uiKitProvider,
      Provider<WunderLogger> loggerProvider,
      Provider<GetMapButtonsStateUseCase> getMapButtonsStateProvider) {
    return new MapNavigationButtonsViewModel_Factory(activityAccessorProvider, analyticsProvider, trackingManagerProvider, locationProvider, dynamicConfigProvider, sharedPreferencesProvider, wunderAnalyticsProvider, uiKitProvider, loggerProvider, getMapButtonsStateProvider);
  }

  /**
   * The arguments go to the constructor in exactly this order; several share nothing but their
   * order, so if the view model's constructor parameters are reordered or changed, this call and
   * the get() above have to follow.
   */
  public static MapNavigationButtonsViewModel newInstance(ActivityAccessor activityAccessor,
      AnalyticsWrapper analytics, TrackingManager trackingManager,
      LocationDataProvider locationProvider, CustomerConfiguration dynamicConfig,
      SharedPreferences sharedPreferences, WunderAnalytics wunderAnalytics, UiKit uiKit,
      WunderLogger logger, GetMapButtonsStateUseCase getMapButtonsState) {
    return new MapNavigationButtonsViewModel(activityAccessor, analytics, trackingManager, locationProvider, dynamicConfig, sharedPreferences, wunderAnalytics, uiKit, logger, getMapButtonsState);
  }
}
