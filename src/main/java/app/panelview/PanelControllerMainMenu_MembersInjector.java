/*
 * Fills the injectable fields of an already constructed PanelControllerMainMenu from eleven
 * providers held since construction. injectMembers first sets the four fields inherited from
 * PanelController by calling PanelController_MembersInjector's static setters. It then sets the
 * seven fields declared on the main-menu subclass through this class's own static setters. Each
 * provider is asked once per injectMembers call, so whether two injected objects share one
 * instance depends on how each provider is bound, not on this class. Nothing here runs the
 * object's constructor or any lifecycle method.
 */
package app.panelview;

import android.content.Context;

import app.ActivityAccessor;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.handler.LogoutHandler;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PanelControllerMainMenu_MembersInjector implements MembersInjector<PanelControllerMainMenu> {
  /**
   * Each provider field is final and set once in the constructor; the first four feed the
   * PanelController fields and the rest feed fields declared on PanelControllerMainMenu.
   */
  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LogoutHandler> logoutHandlerProvider;

  /**
   * Stores the providers without calling get(), so no dependency is created until injectMembers
   * runs.
   */
  public PanelControllerMainMenu_MembersInjector(
      Provider<TrackingManager> trackingManagerProvider, Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider, Provider<WunderLogger> logProvider,
      Provider<Context> contextProvider, Provider<TextProvider> textProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider) {
    this.trackingManagerProvider = trackingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.logProvider = logProvider;
    this.contextProvider = contextProvider;
    this.textProvider = textProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.locationDataProvider = locationDataProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
  }

  /**
   * Forwards its eleven arguments unchanged to the constructor and returns the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<PanelControllerMainMenu> create(
      Provider<TrackingManager> trackingManagerProvider, Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider, Provider<WunderLogger> logProvider,
      Provider<Context> contextProvider, Provider<TextProvider> textProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider) {
    return new PanelControllerMainMenu_MembersInjector(trackingManagerProvider, analyticsProvider, remoteConfigProvider, logProvider, contextProvider, textProvider, currentUserViewModelProvider, activityAccessorProvider, locationDataProvider, userDataProvider, logoutHandlerProvider);
  }

  @Override
  public void injectMembers(PanelControllerMainMenu instance) {
    // These four calls compile only because PanelControllerMainMenu is a subtype of
    // PanelController; they run before the subclass setters, so if a later provider throws, the
    // inherited fields are already filled.
    PanelController_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    PanelController_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    PanelController_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    PanelController_MembersInjector.injectLog(instance, logProvider.get());
    // From here on, values go straight into package-visible fields of the main-menu controller
    // with no null check, so whatever a provider returns is stored as is.
    injectContext(instance, contextProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectLogoutHandler(instance, logoutHandlerProvider.get());
  }

  /**
   * Being static, it lets a caller that already holds a Context set this one field without
   * building a whole injector; it writes the field directly, which needs the field to be visible
   * within the package.
   */
  public static void injectContext(PanelControllerMainMenu instance, Context context) {
    instance.context = context;
  }

  public static void injectTextProvider(PanelControllerMainMenu instance, TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectCurrentUserViewModel(PanelControllerMainMenu instance,
      CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }

  public static void injectActivityAccessor(PanelControllerMainMenu instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectLocationDataProvider(PanelControllerMainMenu instance,
      LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectUserDataProvider(PanelControllerMainMenu instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  /**
   * Overwrites any handler already stored on the instance, so calling it twice keeps only the
   * second value.
   */
  public static void injectLogoutHandler(PanelControllerMainMenu instance,
      LogoutHandler logoutHandler) {
    instance.logoutHandler = logoutHandler;
  }
}
