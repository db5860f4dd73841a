/*
 * Holds one Provider per dependency and, on each injectMembers call, pulls a value from every
 * provider and writes it into the fragment. The eight fields the fragment inherits from
 * BasePanelFragment are set through that class's own static setters, so base and subclass share
 * one way of writing them. The two fields declared on the fragment itself, the Application and the
 * UiKit, are set last by this class's setters. Nothing here caches values, so whether two
 * fragments get the same instance depends only on how each provider is bound.
 */
package app.fragment.debugmenu;

import android.app.Application;
import app.fragment.BasePanelFragment_MembersInjector;
import app.global.UserDataProvider;
import app.handler.LogoutHandler;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;
import com.sysarel.businesscomponents.configuration.FleetLocalConfig;
import com.sysarel.common.statusbar.StatusBarHandler;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.uikit.UiKit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for ChangeBaseUrlFragment: the base panel fields, then the application and the UI kit.
 */
public final class ChangeBaseUrlFragment_MembersInjector implements MembersInjector<ChangeBaseUrlFragment> {
  /**
   * Providers are kept unresolved until injection; the constructor never calls get().
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LogoutHandler> logoutHandlerProvider;

  private final Provider<StatusBarHandler> statusBarHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<UiKit> uiKitProvider;

  /**
   * Stores the ten providers as given; none may be null, since injectMembers calls get() on each.
   */
  public ChangeBaseUrlFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider, Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<StatusBarHandler> statusBarHandlerProvider, Provider<Application> applicationProvider, Provider<UiKit> uiKitProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.uiKitProvider = uiKitProvider;
  }

  /**
   * Static factory that takes the providers in the constructor's order and returns a fresh
   * injector on each call.
   */
  public static MembersInjector<ChangeBaseUrlFragment> create(Provider<AnalyticsWrapper> analyticsProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider, Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<StatusBarHandler> statusBarHandlerProvider, Provider<Application> applicationProvider, Provider<UiKit> uiKitProvider) {
    return new ChangeBaseUrlFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider, applicationProvider, uiKitProvider);
  }

  /**
   * Base-class fields go first, then the fragment's own; if a provider throws, the fields set
   * before it stay set and the rest stay unset.
   */
  @Override
  public void injectMembers(ChangeBaseUrlFragment instance) {
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BasePanelFragment_MembersInjector.injectLog(instance, logProvider.get());
    BasePanelFragment_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BasePanelFragment_MembersInjector.injectLogoutHandler(instance, logoutHandlerProvider.get());
    BasePanelFragment_MembersInjector.injectStatusBarHandler(instance, statusBarHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectUiKit(instance, uiKitProvider.get());
  }

  /**
   * Assigns the field directly, so application must stay non-private and visible from this
   * package.
   */
  public static void injectApplication(ChangeBaseUrlFragment instance, Application application) {
    instance.application = application;
  }

  /**
   * Public and static, so callers can set just this field without the full injection, as
   * injectMembers does for the base-class fields.
   */
  public static void injectUiKit(ChangeBaseUrlFragment instance, UiKit uiKit) {
    instance.uiKit = uiKit;
  }
}
