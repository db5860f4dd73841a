/*
 * Injects a video verification fragment from nine providers captured when the injector is created.
 * The first eight values (analytics, configurations, tracking, logging, user data, logout and
 * status bar handlers) are handed to the base panel fragment's static injector methods. The
 * verification controller is assigned here. Values are fetched from the providers only inside
 * `injectMembers`, once per call, and written straight into the instance passed in.
 */
package app.fragment.videoverification;

import app.controller.VerificationController;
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
 * Implements Dagger's `MembersInjector` for `VideoVerificationFragment`, used when the framework
 * creates the fragment and only its fields need filling.
 */
public final class VideoVerificationFragment_MembersInjector implements MembersInjector<VideoVerificationFragment> {
  /**
   * Fields keep providers, not resolved objects, so construction is cheap, and every
   * `injectMembers` call may receive fresh or shared values depending on each binding's scope.
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LogoutHandler> logoutHandlerProvider;

  private final Provider<StatusBarHandler> statusBarHandlerProvider;

  private final Provider<VerificationController> verificationControllerProvider;

  /**
   * Stores all nine providers unchanged. Their order here must match `create`, which forwards its
   * arguments in the same order.
   */
  public VideoVerificationFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider,
      Provider<VerificationController> verificationControllerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
    this.verificationControllerProvider = verificationControllerProvider;
  }

  /**
   * Static entry point equivalent to calling the constructor with the same arguments.
   */
  public static MembersInjector<VideoVerificationFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider,
      Provider<VerificationController> verificationControllerProvider) {
    return new VideoVerificationFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider, verificationControllerProvider);
  }

  /**
   * Base panel fields are injected first and the verification controller last. Any `get` that
   * throws stops injection partway, leaving the later fields of the fragment unset.
   */
  @Override
  public void injectMembers(VideoVerificationFragment instance) {
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BasePanelFragment_MembersInjector.injectLog(instance, logProvider.get());
    BasePanelFragment_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BasePanelFragment_MembersInjector.injectLogoutHandler(instance, logoutHandlerProvider.get());
    BasePanelFragment_MembersInjector.injectStatusBarHandler(instance, statusBarHandlerProvider.get());
    injectVerificationController(instance, verificationControllerProvider.get());
  }

  /**
   * Assigns the fragment's `verificationController` field directly. It is public and static so it
   * can be reused without a full injector, which requires that field not to be private.
   */
  public static void injectVerificationController(VideoVerificationFragment instance,
      VerificationController verificationController) {
    instance.verificationController = verificationController;
  }
}
