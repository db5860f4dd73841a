/*
 * Fills an AfterRentalPictureFragment's injected fields from twelve Providers. create and the
 * constructor store one Provider per dependency. injectMembers then calls get on each Provider and
 * writes the result into the fragment. The first eight fields belong to the base panel fragment
 * and are set through BasePanelFragment_MembersInjector. The last four are written by this class's
 * static inject methods. The injector holds only its Providers, so a single instance can inject
 * many fragments. Each call asks every Provider again, so the scope of each Provider decides
 * whether fragments share an instance.
 */
package app.fragment;

import app.api.ApiAdapter;
import app.global.CurrentUserViewModel;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.handler.AfterRentalEndRideHandler;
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
 * Dagger members injector for AfterRentalPictureFragment: the base panel fields, then its own four.
 */
public final class AfterRentalPictureFragment_MembersInjector implements MembersInjector<AfterRentalPictureFragment> {
  /**
   * The Providers are kept rather than their values, so each injectMembers call fetches values
   * then, not at construction.
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LogoutHandler> logoutHandlerProvider;

  private final Provider<StatusBarHandler> statusBarHandlerProvider;

  private final Provider<AfterRentalEndRideHandler> afterRentalPictureEndRideHandlerProvider;

  private final Provider<ApiAdapter> apiAdapterProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  private final Provider<TextProvider> textProvider;

  /**
   * The parameter order must match create and the order in which the component passes its
   * Providers; swapping two Providers of the same type would compile but inject the wrong values.
   */
  public AfterRentalPictureFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider, Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<StatusBarHandler> statusBarHandlerProvider, Provider<AfterRentalEndRideHandler> afterRentalPictureEndRideHandlerProvider, Provider<ApiAdapter> apiAdapterProvider, Provider<CurrentUserViewModel> currentUserViewModelProvider, Provider<TextProvider> textProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
    this.afterRentalPictureEndRideHandlerProvider = afterRentalPictureEndRideHandlerProvider;
    this.apiAdapterProvider = apiAdapterProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
    this.textProvider = textProvider;
  }

  /**
   * A static factory that does the same as the constructor, so callers can obtain the injector
   * through the MembersInjector interface.
   */
  public static MembersInjector<AfterRentalPictureFragment> create(Provider<AnalyticsWrapper> analyticsProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider, Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider, Provider<StatusBarHandler> statusBarHandlerProvider, Provider<AfterRentalEndRideHandler> afterRentalPictureEndRideHandlerProvider, Provider<ApiAdapter> apiAdapterProvider, Provider<CurrentUserViewModel> currentUserViewModelProvider, Provider<TextProvider> textProvider) {
    return new AfterRentalPictureFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider, afterRentalPictureEndRideHandlerProvider, apiAdapterProvider, currentUserViewModelProvider, textProvider);
  }

  @Override
  public void injectMembers(AfterRentalPictureFragment instance) {
    // The base-class fields are filled first, then the four fields of this fragment; no step reads
    // another injected field, so the order affects only which Provider is asked first.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BasePanelFragment_MembersInjector.injectLog(instance, logProvider.get());
    BasePanelFragment_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BasePanelFragment_MembersInjector.injectLogoutHandler(instance, logoutHandlerProvider.get());
    BasePanelFragment_MembersInjector.injectStatusBarHandler(instance, statusBarHandlerProvider.get());
    // The handler goes to afterRentalPictureEndRideHandler, the name this class uses for its
    // Provider, even though its type is AfterRentalEndRideHandler.
    injectAfterRentalPictureEndRideHandler(instance, afterRentalPictureEndRideHandlerProvider.get());
    injectApiAdapter(instance, apiAdapterProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
    injectTextProvider(instance, textProvider.get());
  }

  /**
   * Static, so other code can set this single field without building a whole injector.
   */
  public static void injectAfterRentalPictureEndRideHandler(AfterRentalPictureFragment instance, AfterRentalEndRideHandler afterRentalPictureEndRideHandler) {
    // Writes the field directly, so the field must not be private in the fragment.
    instance.afterRentalPictureEndRideHandler = afterRentalPictureEndRideHandler;
  }

  public static void injectApiAdapter(AfterRentalPictureFragment instance, ApiAdapter apiAdapter) {
    instance.apiAdapter = apiAdapter;
  }

  public static void injectCurrentUserViewModel(AfterRentalPictureFragment instance, CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }

  public static void injectTextProvider(AfterRentalPictureFragment instance, TextProvider textProvider) {
    // The last assignment; after this call all twelve fields of the instance are set.
    instance.textProvider = textProvider;
  }
}
