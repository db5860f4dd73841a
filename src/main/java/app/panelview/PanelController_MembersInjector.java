/*
 * Sets the four base fields of any PanelController, for tracking, analytics, remote configuration
 * and logging, from providers held since construction. injectMembers pulls one value from each
 * provider in that order and hands it to a static setter. The setters are public and static, so
 * the main-menu injector reuses them for its subclass instead of writing these fields itself.
 */
package app.panelview;

import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.FleetRemoteConfig;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanelController_MembersInjector implements MembersInjector<PanelController> {
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<WunderLogger> logProvider;

  /**
   * Keeps the providers unresolved; get() is first called inside injectMembers.
   */
  public PanelController_MembersInjector(Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider, Provider<WunderLogger> logProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.logProvider = logProvider;
  }

  public static MembersInjector<PanelController> create(
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider, Provider<WunderLogger> logProvider) {
    return new PanelController_MembersInjector(trackingManagerProvider, analyticsProvider, remoteConfigProvider, logProvider);
  }

  @Override
  public void injectMembers(PanelController instance) {
    // Each get() runs right before its setter, so a provider that throws leaves the earlier fields
    // set and the later ones untouched.
    injectTrackingManager(instance, trackingManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
    injectLog(instance, logProvider.get());
  }

  public static void injectTrackingManager(PanelController instance,
      TrackingManager trackingManager) {
    // Writes the field directly with no null check; PanelControllerMainMenu instances pass through
    // here too, since they are accepted as PanelController.
    instance.trackingManager = trackingManager;
  }

  public static void injectAnalytics(PanelController instance, AnalyticsWrapper analytics) {
    instance.analytics = analytics;
  }

  public static void injectRemoteConfig(PanelController instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectLog(PanelController instance, WunderLogger log) {
    instance.log = log;
  }

  public static void injectTopbarAccessor(PanelController instance,
      TopBarView.TopbarAccessor topbarAccessor) {
    instance.topbarAccessor = topbarAccessor;
  }

  public static void injectConfig(PanelController instance, FleetRemoteConfig config) {
    instance.config = config;
  }
}
