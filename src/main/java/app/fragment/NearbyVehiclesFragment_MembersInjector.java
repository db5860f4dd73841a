/*
 * Fills the injectable fields of a NearbyVehiclesFragment from nine providers. The eight
 * BasePanelFragment fields are set through BasePanelFragment_MembersInjector, and then the
 * location data provider is set, which is the only field this fragment adds. Providers are fixed
 * at construction or in create(), and each injectMembers call reads every provider once and
 * assigns the result directly, so the field must be reachable from this package.
 */
package app.fragment;

import app.global.LocationDataProvider;
import app.global.UserDataProvider;
import app.handler.LogoutHandler;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.FleetLocalConfig;
import com.sysarel.common.statusbar.StatusBarHandler;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NearbyVehiclesFragment_MembersInjector implements MembersInjector<NearbyVehiclesFragment> {
  /**
   * Providers are kept instead of values, so each injection asks every provider again; whether it
   * returns a shared object depends on the binding.
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LogoutHandler> logoutHandlerProvider;

  private final Provider<StatusBarHandler> statusBarHandlerProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  /**
   * Stores the nine providers without calling them, so no dependency is created until
   * injectMembers runs.
   */
  public NearbyVehiclesFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider,
      Provider<LocationDataProvider> locationDataProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
    this.locationDataProvider = locationDataProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; a swapped argument of the
   * same type would wire the wrong provider to a field.
   */
  public static MembersInjector<NearbyVehiclesFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider,
      Provider<LocationDataProvider> locationDataProvider) {
    return new NearbyVehiclesFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider, locationDataProvider);
  }

  @Override
  public void injectMembers(NearbyVehiclesFragment instance) {
    // The base-class fields come first through the shared base injector, so these eight
    // assignments match every BasePanelFragment injector.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BasePanelFragment_MembersInjector.injectLog(instance, logProvider.get());
    BasePanelFragment_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BasePanelFragment_MembersInjector.injectLogoutHandler(instance, logoutHandlerProvider.get());
    BasePanelFragment_MembersInjector.injectStatusBarHandler(instance, statusBarHandlerProvider.get());
    // Last step, and the only one specific to this fragment; after it every injectable field is
    // set.
    injectLocationDataProvider(instance, locationDataProvider.get());
  }

  /**
   * Plain field assignment that can be called alone to replace the location source on one
   * instance.
   */
  public static void injectLocationDataProvider(NearbyVehiclesFragment instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }
}
