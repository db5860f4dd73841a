/*
 * Injects a DamageReportFragment in two steps: first the eight base panel fields through
 * BasePanelFragment_MembersInjector's static setters, then the ApiAdapter and FleetAPI that the
 * fragment passes together to sendDamageReport. It keeps its own provider for every field, base
 * ones included, rather than holding a base injector. Kotlin's lateinit properties expose a field
 * with the setter's visibility, which is why the static setters can assign instance.apiAdapter
 * directly.
 */
package app.fragment;

import app.api.ApiAdapter;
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
 * Dagger members injector for DamageReportFragment: the base panel fields, then the API adapter and the fleet API.
 */
public final class DamageReportFragment_MembersInjector implements MembersInjector<DamageReportFragment> {
  /**
   * Mirrors the base injector's providers one for one.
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
   * The two providers only this screen needs.
   */
  private final Provider<ApiAdapter> apiAdapterProvider;

  private final Provider<FleetAPI> fleetAPIProvider;

  /**
   * Base providers come first and the screen's own last, in the same order as the fields.
   */
  public DamageReportFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider, Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<StatusBarHandler> statusBarHandlerProvider, Provider<ApiAdapter> apiAdapterProvider, Provider<FleetAPI> fleetAPIProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
    this.apiAdapterProvider = apiAdapterProvider;
    this.fleetAPIProvider = fleetAPIProvider;
  }

  /**
   * Builds the injector without calling any provider.
   */
  public static MembersInjector<DamageReportFragment> create(Provider<AnalyticsWrapper> analyticsProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider, Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<StatusBarHandler> statusBarHandlerProvider, Provider<ApiAdapter> apiAdapterProvider, Provider<FleetAPI> fleetAPIProvider) {
    return new DamageReportFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider, apiAdapterProvider, fleetAPIProvider);
  }

  @Override
  public void injectMembers(DamageReportFragment instance) {
    // Base fields first, then the screen's own; all ten are set before
    // Hilt_BasePanelFragment.onAttach returns.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BasePanelFragment_MembersInjector.injectLog(instance, logProvider.get());
    BasePanelFragment_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BasePanelFragment_MembersInjector.injectLogoutHandler(instance, logoutHandlerProvider.get());
    BasePanelFragment_MembersInjector.injectStatusBarHandler(instance, statusBarHandlerProvider.get());
    // Until these run, reading the lateinit properties throws
    // UninitializedPropertyAccessException.
    injectApiAdapter(instance, apiAdapterProvider.get());
    injectFleetAPI(instance, fleetAPIProvider.get());
  }

  public static void injectApiAdapter(DamageReportFragment instance, ApiAdapter apiAdapter) {
    instance.apiAdapter = apiAdapter;
  }

  /**
   * The fragment passes this instance to sendDamageReport together with the adapter.
   */
  public static void injectFleetAPI(DamageReportFragment instance, FleetAPI fleetAPI) {
    instance.fleetAPI = fleetAPI;
  }
}
