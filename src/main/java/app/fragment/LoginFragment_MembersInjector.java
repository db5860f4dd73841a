/*
 * Fills the injectable fields of a LoginFragment from eleven providers. The eight
 * BasePanelFragment fields are set through BasePanelFragment_MembersInjector, then the event bus,
 * the location data provider and the service notification handler. Providers are fixed at
 * construction or in create(), and each injectMembers call reads every provider once and writes
 * the result straight into a fragment field. These fields must therefore be reachable from this
 * package.
 */
package app.fragment;

import app.controller.ServiceNotificationHandler;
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

import org.greenrobot.eventbus.EventBus;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  /**
   * Providers are kept instead of values, so each injection asks every provider again; whether the
   * same object returns depends on the binding behind it.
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
   * Supplies the event bus that the fragment uses; this class only assigns the reference and
   * neither registers nor unregisters the fragment.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider;

  /**
   * Stores the eleven providers without calling them, so none of the dependencies is created
   * before injectMembers runs.
   */
  public LoginFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider, Provider<EventBus> busProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
    this.busProvider = busProvider;
    this.locationDataProvider = locationDataProvider;
    this.serviceNotificationHandlerProvider = serviceNotificationHandlerProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; because several parameters
   * share a shape, a swapped argument would wire the wrong provider to a field.
   */
  public static MembersInjector<LoginFragment> create(Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider, Provider<EventBus> busProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider) {
    return new LoginFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider, busProvider, locationDataProvider, serviceNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // The base-class fields come first through the shared base injector, so these eight
    // assignments match the ones every BasePanelFragment injector makes.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BasePanelFragment_MembersInjector.injectLog(instance, logProvider.get());
    BasePanelFragment_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BasePanelFragment_MembersInjector.injectLogoutHandler(instance, logoutHandlerProvider.get());
    BasePanelFragment_MembersInjector.injectStatusBarHandler(instance, statusBarHandlerProvider.get());
    // Only the last three fields belong to LoginFragment itself; each provider's get runs here,
    // once for each injected instance.
    injectBus(instance, busProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectServiceNotificationHandler(instance, serviceNotificationHandlerProvider.get());
  }

  /**
   * Plain field assignment that can be called alone, e.g. to give one instance a different bus
   * without running the whole injection.
   */
  public static void injectBus(LoginFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectLocationDataProvider(LoginFragment instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  /**
   * The last step of injectMembers; once it returns, every injectable field of the fragment has
   * been assigned.
   */
  public static void injectServiceNotificationHandler(LoginFragment instance,
      ServiceNotificationHandler serviceNotificationHandler) {
    instance.serviceNotificationHandler = serviceNotificationHandler;
  }
}
