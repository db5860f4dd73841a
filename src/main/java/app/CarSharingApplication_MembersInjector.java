/*
 * Injects seven dependencies into a CarSharingApplication by writing them straight into its
 * fields. The constructor, or the static create method, stores one Provider per field.
 * injectMembers then asks each provider for a value and passes it to the matching static inject
 * method, which does a plain field assignment. No value is fetched until injectMembers runs, so
 * one injector can serve several instances.
 */
package app;

import app.global.TimeManager;
import app.global.UserDataProvider;
import app.tracking.TrackingManager;

import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.feature_intercom.Intercom;
import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.uikit.UiKit;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarSharingApplication_MembersInjector implements MembersInjector<CarSharingApplication> {
  /**
   * Each Provider field is final and set once in the constructor. Its get() is called again on
   * every injectMembers call, so whether a fresh or a shared object comes back depends on how that
   * provider was bound.
   */
  private final Provider<TimeManager> timeManagerProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<UiKit> uiKitProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<Intercom> intercomProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  public CarSharingApplication_MembersInjector(Provider<TimeManager> timeManagerProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<CustomerConfiguration> remoteConfigProvider, Provider<UiKit> uiKitProvider,
      Provider<WunderLogger> logProvider, Provider<Intercom> intercomProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    this.timeManagerProvider = timeManagerProvider;
    this.userDataProvider = userDataProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.uiKitProvider = uiKitProvider;
    this.logProvider = logProvider;
    this.intercomProvider = intercomProvider;
    this.trackingManagerProvider = trackingManagerProvider;
  }

  /**
   * Returns the injector typed only as the MembersInjector interface, and takes the same
   * positional arguments as the constructor.
   */
  public static MembersInjector<CarSharingApplication> create(
      Provider<TimeManager> timeManagerProvider, Provider<UserDataProvider> userDataProvider,
      Provider<CustomerConfiguration> remoteConfigProvider, Provider<UiKit> uiKitProvider,
      Provider<WunderLogger> logProvider, Provider<Intercom> intercomProvider,
      Provider<TrackingManager> trackingManagerProvider) {
    return new CarSharingApplication_MembersInjector(timeManagerProvider, userDataProvider, remoteConfigProvider, uiKitProvider, logProvider, intercomProvider, trackingManagerProvider);
  }

  /**
   * Fills the fields in a fixed order, with the time manager first and the tracking manager last.
   * If a provider's get() throws, the fields set before it keep their new values and the rest stay
   * as they were.
   */
  @Override
  public void injectMembers(CarSharingApplication instance) {
    injectTimeManager(instance, timeManagerProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectUiKit(instance, uiKitProvider.get());
    injectLog(instance, logProvider.get());
    injectIntercom(instance, intercomProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
  }

  /**
   * Each static inject method assigns one field directly, so CarSharingApplication must keep these
   * fields visible inside package app. These methods can also set a single field without any
   * Provider.
   */
  public static void injectTimeManager(CarSharingApplication instance, TimeManager timeManager) {
    instance.timeManager = timeManager;
  }

  public static void injectUserDataProvider(CarSharingApplication instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectRemoteConfig(CarSharingApplication instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectUiKit(CarSharingApplication instance, UiKit uiKit) {
    instance.uiKit = uiKit;
  }

  public static void injectLog(CarSharingApplication instance, WunderLogger log) {
    instance.log = log;
  }

  public static void injectIntercom(CarSharingApplication instance, Intercom intercom) {
    instance.intercom = intercom;
  }

  public static void injectTrackingManager(CarSharingApplication instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }
}
