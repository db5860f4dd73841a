/*
 * Fills the eight services a BasePanelFragment shares by taking one value from each provider and
 * writing it into the fragment's protected field. injectMembers serves a plain base panel, while
 * the per-field static setters let each base field be assigned in one place for every panel
 * screen. The injector sits in the fragment's package because Java lets code in the same package
 * assign protected fields.
 */
package app.fragment;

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
 * Dagger members injector for BasePanelFragment: the eight fields every panel screen shares. The
 * subclasses' injectors call its static inject methods first.
 */
public final class BasePanelFragment_MembersInjector implements MembersInjector<BasePanelFragment> {
  /**
   * Providers are kept rather than values, so each injectMembers call takes values from get()
   * anew; whether they are the same instances depends on each binding's scope.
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
   * Stores the providers without calling them, so nothing is created until a fragment is injected.
   */
  public BasePanelFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
  }

  /**
   * Same as the constructor, typed as the MembersInjector interface.
   */
  public static MembersInjector<BasePanelFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider) {
    return new BasePanelFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider);
  }

  @Override
  public void injectMembers(BasePanelFragment instance) {
    // Assigns in declaration order; a provider that throws leaves the later fields unset.
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLocalConfig(instance, localConfigProvider.get());
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectLog(instance, logProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectLogoutHandler(instance, logoutHandlerProvider.get());
    injectStatusBarHandler(instance, statusBarHandlerProvider.get());
  }

  /**
   * Static so that the injector of a subclass can set this field on its own instance without
   * holding a BasePanelFragment_MembersInjector.
   */
  public static void injectAnalytics(BasePanelFragment instance, AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(BasePanelFragment instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectLocalConfig(BasePanelFragment instance, FleetLocalConfig localConfig) {
    instance.localConfig = localConfig;
  }

  public static void injectTrackingManager(BasePanelFragment instance,
      TrackingManager trackingManager) {
    instance.trackingManager = trackingManager;
  }

  /**
   * The logger that subclasses use for errors, such as DamageReportFragment's failed sends and
   * photos.
   */
  public static void injectLog(BasePanelFragment instance, WunderLogger log) {
    instance.log = log;
  }

  public static void injectUserDataProvider(BasePanelFragment instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectLogoutHandler(BasePanelFragment instance, LogoutHandler logoutHandler) {
    instance.logoutHandler = logoutHandler;
  }

  public static void injectStatusBarHandler(BasePanelFragment instance,
      StatusBarHandler statusBarHandler) {
    // onResume and back rely on this field; attach, and so injection, always comes before the
    // fragment resumes.
    instance.statusBarHandler = statusBarHandler;
  }
}
