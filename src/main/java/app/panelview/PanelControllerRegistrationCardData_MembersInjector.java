/*
 * Injects dependencies into `PanelControllerRegistrationCardData` for Dagger. It keeps one
 * provider per injected field, including four for fields declared in the base `PanelController`.
 * `injectMembers` asks each provider for an instance on every call, so the provider decides
 * whether the instance is shared or new. The base fields are filled before the subclass fields.
 * The static `inject*` methods write the protected fields directly, which works because they are
 * in the same package.
 */
package app.panelview;

import android.content.Context;

import app.ActivityAccessor;
import app.api.ApiAdapter;
import app.controller.ServiceNotificationHandler;
import app.global.UserDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.FleetRemoteConfig;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The controller's constructor reaches this injector through the application entry point, so every
 * field below is set when construction ends.
 */
public final class PanelControllerRegistrationCardData_MembersInjector implements MembersInjector<PanelControllerRegistrationCardData> {
  private final Provider<TopBarView.TopbarAccessor> topbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<FleetRemoteConfig> configProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<PayPalHandler> payPalHandlerProvider;

  /**
   * Stores the providers in the order `create` receives them; that order must match the parameter
   * list because all providers are passed by position.
   */
  public PanelControllerRegistrationCardData_MembersInjector(
      Provider<TopBarView.TopbarAccessor> topbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider, Provider<FleetRemoteConfig> configProvider,
      Provider<Context> contextProvider, Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider, Provider<UserDataProvider> userDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<PayPalHandler> payPalHandlerProvider) {
    this.topbarAccessorProvider = topbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.apiProvider = apiProvider;
    this.userDataProvider = userDataProvider;
    this.serviceNotificationHandlerProvider = serviceNotificationHandlerProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.payPalHandlerProvider = payPalHandlerProvider;
  }

  /**
   * The static factory lets the component build the injector without calling the constructor
   * itself.
   */
  public static MembersInjector<PanelControllerRegistrationCardData> create(
      Provider<TopBarView.TopbarAccessor> topbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<AnalyticsWrapper> analyticsProvider, Provider<FleetRemoteConfig> configProvider,
      Provider<Context> contextProvider, Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider, Provider<UserDataProvider> userDataProvider,
      Provider<ServiceNotificationHandler> serviceNotificationHandlerProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<PayPalHandler> payPalHandlerProvider) {
    return new PanelControllerRegistrationCardData_MembersInjector(topbarAccessorProvider, trackingManagerProvider, analyticsProvider, configProvider, contextProvider, busProvider, apiProvider, userDataProvider, serviceNotificationHandlerProvider, activityAccessorProvider, payPalHandlerProvider);
  }

  @Override
  public void injectMembers(PanelControllerRegistrationCardData instance) {
    // The topbar accessor, tracking manager, analytics and config fields belong to
    // `PanelController`, so they are delegated to the base class's injector.
    PanelController_MembersInjector.injectTopbarAccessor(instance, topbarAccessorProvider.get());
    PanelController_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    PanelController_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    PanelController_MembersInjector.injectConfig(instance, configProvider.get());
    // The remaining seven assignments cover the fields declared with `@Inject` in the card-data
    // controller itself.
    injectContext(instance, contextProvider.get());
    injectBus(instance, busProvider.get());
    injectApi(instance, apiProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectServiceNotificationHandler(instance, serviceNotificationHandlerProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectPayPalHandler(instance, payPalHandlerProvider.get());
  }

  /**
   * Each static setter assigns one field, so a caller can inject a single dependency without the
   * rest.
   */
  public static void injectContext(PanelControllerRegistrationCardData instance, Context context) {
    instance.context = context;
  }

  public static void injectBus(PanelControllerRegistrationCardData instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectApi(PanelControllerRegistrationCardData instance, ApiAdapter api) {
    instance.api = api;
  }

  public static void injectUserDataProvider(PanelControllerRegistrationCardData instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectServiceNotificationHandler(
      PanelControllerRegistrationCardData instance,
      ServiceNotificationHandler serviceNotificationHandler) {
    instance.serviceNotificationHandler = serviceNotificationHandler;
  }

  public static void injectActivityAccessor(PanelControllerRegistrationCardData instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectPayPalHandler(PanelControllerRegistrationCardData instance,
      PayPalHandler payPalHandler) {
    instance.payPalHandler = payPalHandler;
  }
}
