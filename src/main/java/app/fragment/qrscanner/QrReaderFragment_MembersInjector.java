/*
 * Fills a QR reader fragment's injectable fields from nine providers held since construction.
 * Eight of the values are shared with the base panel fragment and are set through that base's
 * static injector methods. The vehicle controller is set here directly. The constructor or
 * `create` only stores the providers; each `injectMembers` call asks every provider for a value
 * and writes it into the given instance, so the fragment must be injected before it reads any of
 * these fields.
 */
package app.fragment.qrscanner;

import app.controller.vehicle.VehicleController;
import app.fragment.BasePanelFragment_MembersInjector;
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

/**
 * Implements Dagger's `MembersInjector` contract for `QrReaderFragment`, so a component can fill
 * an instance it did not construct itself.
 */
public final class QrReaderFragment_MembersInjector implements MembersInjector<QrReaderFragment> {
  /**
   * Providers are stored rather than values, so nothing is resolved until `injectMembers` runs,
   * and each run resolves again.
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LogoutHandler> logoutHandlerProvider;

  private final Provider<StatusBarHandler> statusBarHandlerProvider;

  private final Provider<VehicleController> vehicleControllerProvider;

  /**
   * Only stores the arguments and calls no `get`. The parameter order must stay the same as in
   * `create`, which passes its arguments through positionally.
   */
  public QrReaderFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider,
      Provider<VehicleController> vehicleControllerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
    this.vehicleControllerProvider = vehicleControllerProvider;
  }

  /**
   * Static factory that a component can call instead of the constructor; it returns the same kind
   * of injector with the same nine providers.
   */
  public static MembersInjector<QrReaderFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider,
      Provider<VehicleController> vehicleControllerProvider) {
    return new QrReaderFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider, vehicleControllerProvider);
  }

  /**
   * Sets the eight base panel fields first, in a fixed order, then the vehicle controller. Each
   * `get` is called once per injection, so whether two fragments share an instance depends on how
   * the binding behind each provider is scoped.
   */
  @Override
  public void injectMembers(QrReaderFragment instance) {
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BasePanelFragment_MembersInjector.injectLog(instance, logProvider.get());
    BasePanelFragment_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BasePanelFragment_MembersInjector.injectLogoutHandler(instance, logoutHandlerProvider.get());
    BasePanelFragment_MembersInjector.injectStatusBarHandler(instance, statusBarHandlerProvider.get());
    injectVehicleController(instance, vehicleControllerProvider.get());
  }

  /**
   * Public and static so the single field can be set without building an injector. It writes the
   * fragment's `vehicleController` field directly, so that field must stay visible to this
   * package.
   */
  public static void injectVehicleController(QrReaderFragment instance,
      VehicleController vehicleController) {
    instance.vehicleController = vehicleController;
  }
}
