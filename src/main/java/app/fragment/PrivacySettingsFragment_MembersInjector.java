/*
 * Holds one Provider per injected member. In injectMembers it pulls a value from each provider and
 * writes it into a PrivacySettingsFragment: eight values go through
 * BasePanelFragment_MembersInjector's static setters, and trackingDataHandler goes through this
 * class's own setter. Providers are resolved only at injection time, not in the constructor, so
 * building the injector creates no dependency. create and the constructor are interchangeable ways
 * to obtain an injector.
 */
package app.fragment;

import app.global.UserDataProvider;
import app.handler.LogoutHandler;
import app.handler.TrackingDataHandler;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.FleetLocalConfig;
import com.sysarel.common.statusbar.StatusBarHandler;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for PrivacySettingsFragment: the base panel fields, then the tracking consent's handler.
 */
public final class PrivacySettingsFragment_MembersInjector implements MembersInjector<PrivacySettingsFragment> {
  /**
   * The first eight providers match BasePanelFragment's members and are used in the same order
   * they are declared.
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
   * The only member that belongs to PrivacySettingsFragment itself. onViewCreated reads it, so it
   * must be set before the view is created.
   */
  private final Provider<TrackingDataHandler> trackingDataHandlerProvider;

  /**
   * Only stores the providers; no get() happens here.
   */
  public PrivacySettingsFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider, Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<StatusBarHandler> statusBarHandlerProvider, Provider<TrackingDataHandler> trackingDataHandlerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
    this.trackingDataHandlerProvider = trackingDataHandlerProvider;
  }

  /**
   * Static factory that forwards its nine providers, in the same order, to the constructor.
   */
  public static MembersInjector<PrivacySettingsFragment> create(Provider<AnalyticsWrapper> analyticsProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider, Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<StatusBarHandler> statusBarHandlerProvider, Provider<TrackingDataHandler> trackingDataHandlerProvider) {
    return new PrivacySettingsFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider, trackingDataHandlerProvider);
  }

  @Override
  public void injectMembers(PrivacySettingsFragment instance) {
    // Each get() is called once per injectMembers call. Whether it returns a shared or a fresh
    // object depends on how the component binds that type.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BasePanelFragment_MembersInjector.injectLog(instance, logProvider.get());
    BasePanelFragment_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BasePanelFragment_MembersInjector.injectLogoutHandler(instance, logoutHandlerProvider.get());
    BasePanelFragment_MembersInjector.injectStatusBarHandler(instance, statusBarHandlerProvider.get());
    // Set last, after every base member, so all nine fields are filled when injectMembers returns.
    injectTrackingDataHandler(instance, trackingDataHandlerProvider.get());
  }

  /**
   * Assigns the lateinit field directly. Kotlin exposes the backing field of a public lateinit
   * var, and this static setter relies on that.
   */
  public static void injectTrackingDataHandler(PrivacySettingsFragment instance, TrackingDataHandler trackingDataHandler) {
    instance.trackingDataHandler = trackingDataHandler;
  }
}
