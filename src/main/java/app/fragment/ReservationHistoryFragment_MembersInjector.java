/*
 * Injects a ReservationHistoryFragment from nine providers held since construction. injectMembers
 * fetches each value when it runs and hands the eight inherited members to
 * BasePanelFragment_MembersInjector. It sets fleetAPI itself through injectFleetAPI, the one
 * setter this class adds. That static method can also be called alone to set just fleetAPI on an
 * existing fragment.
 */
package app.fragment;

import app.global.UserDataProvider;
import app.handler.LogoutHandler;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.FleetLocalConfig;
import com.sysarel.common.statusbar.StatusBarHandler;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ReservationHistoryFragment: the base panel fields, then the API client.
 */
public final class ReservationHistoryFragment_MembersInjector implements MembersInjector<ReservationHistoryFragment> {
  /**
   * Held unresolved; get() on each provider happens once per injectMembers call.
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LogoutHandler> logoutHandlerProvider;

  private final Provider<StatusBarHandler> statusBarHandlerProvider;

  /**
   * Backs the fleetAPI field that onViewCreated reads before calling getReservation. Without it,
   * accessing the lateinit property would throw UninitializedPropertyAccessException.
   */
  private final Provider<FleetAPI> fleetAPIProvider;

  /**
   * Only assigns the nine references and calls no provider.
   */
  public ReservationHistoryFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider, Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<StatusBarHandler> statusBarHandlerProvider, Provider<FleetAPI> fleetAPIProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
    this.fleetAPIProvider = fleetAPIProvider;
  }

  /**
   * Static factory that forwards to the constructor with identical argument order.
   */
  public static MembersInjector<ReservationHistoryFragment> create(Provider<AnalyticsWrapper> analyticsProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider, Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<StatusBarHandler> statusBarHandlerProvider, Provider<FleetAPI> fleetAPIProvider) {
    return new ReservationHistoryFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider, fleetAPIProvider);
  }

  @Override
  public void injectMembers(ReservationHistoryFragment instance) {
    // Inherited members are set through BasePanelFragment_MembersInjector's static methods, since
    // this class has no setters of its own for them.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BasePanelFragment_MembersInjector.injectLog(instance, logProvider.get());
    BasePanelFragment_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BasePanelFragment_MembersInjector.injectLogoutHandler(instance, logoutHandlerProvider.get());
    BasePanelFragment_MembersInjector.injectStatusBarHandler(instance, statusBarHandlerProvider.get());
    // This is the last step; afterwards every member named in the constructor has been assigned.
    injectFleetAPI(instance, fleetAPIProvider.get());
  }

  /**
   * Plain assignment to the Kotlin lateinit field, whose backing field is public like its setter.
   */
  public static void injectFleetAPI(ReservationHistoryFragment instance, FleetAPI fleetAPI) {
    instance.fleetAPI = fleetAPI;
  }
}
