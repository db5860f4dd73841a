/*
 * Keeps one Provider per dependency of RenriLiaFragment. On injectMembers it asks each provider
 * for a value and writes it through a static per-field method. The static methods also work on
 * their own, so one field can be set without the others. Values are fetched only at injection
 * time, so whether two fragments share an instance depends on each provider.
 */
package app.renrilia;

import app.api.ApiAdapter;
import app.global.UserDataProvider;

import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.uikit.UiKit;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the five injected fields of RenriLiaFragment. The fields are written directly, so they
 * must not be private.
 */
public final class RenriLiaFragment_MembersInjector implements MembersInjector<RenriLiaFragment> {
  /**
   * These are providers rather than values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<ApiAdapter> apiProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<WunderLogger> loggerProvider;

  private final Provider<UiKit> uiKitProvider;

  private final Provider<ReservationFlowHandler> flowHandlerProvider;

  public RenriLiaFragment_MembersInjector(Provider<ApiAdapter> apiProvider,
      Provider<UserDataProvider> userDataProvider, Provider<WunderLogger> loggerProvider,
      Provider<UiKit> uiKitProvider, Provider<ReservationFlowHandler> flowHandlerProvider) {
    this.apiProvider = apiProvider;
    this.userDataProvider = userDataProvider;
    this.loggerProvider = loggerProvider;
    this.uiKitProvider = uiKitProvider;
    this.flowHandlerProvider = flowHandlerProvider;
  }

  public static MembersInjector<RenriLiaFragment> create(Provider<ApiAdapter> apiProvider,
      Provider<UserDataProvider> userDataProvider, Provider<WunderLogger> loggerProvider,
      Provider<UiKit> uiKitProvider, Provider<ReservationFlowHandler> flowHandlerProvider) {
    // Same as calling the constructor; it gives callers a static entry point.
    return new RenriLiaFragment_MembersInjector(apiProvider, userDataProvider, loggerProvider, uiKitProvider, flowHandlerProvider);
  }

  @Override
  public void injectMembers(RenriLiaFragment instance) {
    // Each call fetches a value from every provider, in the order api, user data, logger, UI kit,
    // flow handler.
    injectApi(instance, apiProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectUiKit(instance, uiKitProvider.get());
    injectFlowHandler(instance, flowHandlerProvider.get());
  }

  public static void injectApi(RenriLiaFragment instance, ApiAdapter api) {
    instance.api = api;
  }

  public static void injectUserDataProvider(RenriLiaFragment instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectLogger(RenriLiaFragment instance, WunderLogger logger) {
    instance.logger = logger;
  }

  public static void injectUiKit(RenriLiaFragment instance, UiKit uiKit) {
    instance.uiKit = uiKit;
  }

  public static void injectFlowHandler(RenriLiaFragment instance,
      ReservationFlowHandler flowHandler) {
    instance.flowHandler = flowHandler;
  }
}
