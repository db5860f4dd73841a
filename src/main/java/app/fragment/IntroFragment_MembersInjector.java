/*
 * Fills the injectable fields of an IntroFragment from eleven providers. It first sets the eight
 * fields declared for BasePanelFragment through BasePanelFragment_MembersInjector, then sets the
 * current-user view model, the UI kit and the shared preferences. The providers are fixed at
 * construction or in create(), and each injectMembers call reads every provider once. The static
 * inject methods assign directly to the fragment's fields, so those fields must be reachable from
 * this package.
 */
package app.fragment;

import android.content.SharedPreferences;

import app.global.CurrentUserViewModel;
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

public final class IntroFragment_MembersInjector implements MembersInjector<IntroFragment> {
  /**
   * Providers are kept instead of values, so every injectMembers call asks each provider again;
   * whether that returns a shared or a new object depends on the binding behind the provider.
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<WunderLogger> logProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LogoutHandler> logoutHandlerProvider;

  private final Provider<StatusBarHandler> statusBarHandlerProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  private final Provider<UiKit> uiKitProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Stores each provider without calling it, so no dependency is created until injectMembers runs.
   */
  public IntroFragment_MembersInjector(Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<UiKit> uiKitProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.logProvider = logProvider;
    this.userDataProvider = userDataProvider;
    this.logoutHandlerProvider = logoutHandlerProvider;
    this.statusBarHandlerProvider = statusBarHandlerProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
    this.uiKitProvider = uiKitProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; a swapped argument of the
   * same type would wire the wrong provider to a field.
   */
  public static MembersInjector<IntroFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<WunderLogger> logProvider,
      Provider<UserDataProvider> userDataProvider, Provider<LogoutHandler> logoutHandlerProvider,
      Provider<StatusBarHandler> statusBarHandlerProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<UiKit> uiKitProvider, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new IntroFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, trackingManagerProvider, logProvider, userDataProvider, logoutHandlerProvider, statusBarHandlerProvider, currentUserViewModelProvider, uiKitProvider, sharedPreferencesProvider);
  }

  @Override
  public void injectMembers(IntroFragment instance) {
    // The base-class fields are filled first through the shared base injector, so these eight
    // assignments match the ones every BasePanelFragment injector makes.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    BasePanelFragment_MembersInjector.injectLog(instance, logProvider.get());
    BasePanelFragment_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BasePanelFragment_MembersInjector.injectLogoutHandler(instance, logoutHandlerProvider.get());
    BasePanelFragment_MembersInjector.injectStatusBarHandler(instance, statusBarHandlerProvider.get());
    // Only the last three fields belong to IntroFragment itself; each provider's get runs here,
    // once for each injected instance.
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
    injectUiKit(instance, uiKitProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
  }

  /**
   * Plain field assignment that can be called alone, e.g. to replace one dependency without
   * running the whole injection.
   */
  public static void injectCurrentUserViewModel(IntroFragment instance,
      CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }

  public static void injectUiKit(IntroFragment instance, UiKit uiKit) {
    instance.uiKit = uiKit;
  }

  /**
   * Sets the preferences object the fragment reads; which preferences file it points at is decided
   * by the provider's binding, not here.
   */
  public static void injectSharedPreferences(IntroFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }
}
