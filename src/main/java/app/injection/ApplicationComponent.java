/*
 * Lazily builds the app-wide objects and hands them out. The constructor only wraps recipes in
 * providers, and the first get() of a binding builds it along with whatever it reads. Field
 * bindings go through single and are shared; view model entries are not, so each get there makes a
 * new instance. Entry points receive fields through their own methods such as injectMainActivity,
 * and other classes through the inject overloads they call via
 * ApplicationModule.getAggregatorEntryPoint(). A binding may only read providers assigned above
 * it, since Java rejects reading a final field before its assignment, even inside a lambda.
 */
package app.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.ActivityAccessor;
import app.AppEvent;
import app.CarSharingApplication;
import app.CarSharingApplication_GeneratedInjector;
import app.CarSharingApplication_MembersInjector;
import app.ChooserPopup;
import app.MainActivity;
import app.MainActivity_GeneratedInjector;
import app.MainActivity_MembersInjector;
import app.MainViewModel;
import app.MainViewModel_Factory;
import app.api.ApiAdapter;
import app.api.fleetbird.ApiAdapterFleetbird;
import app.api.fleetbird.ApiAdapterFleetbird_MembersInjector;
import app.api.wunder.StripeCardPaymentRegistration;
import app.banner.global.NetworkBannerViewModel;
import app.banner.map.VerificationHandler;
import app.communication.HttpRequestBuilder;
import app.communication.HttpRequestBuilder_MembersInjector;
import app.communication.RequestManager;
import app.communication.WebViewJSInterface;
import app.communication.requests.BaseRequest;
import app.communication.requests.BaseRequest_MembersInjector;
import app.communication.requests.CarReservationHandlingRequest;
import app.communication.requests.CarReservationHandlingRequest_MembersInjector;
import app.controller.ReservationController;
import app.controller.PointsOfInterestController;
import app.controller.ServiceNotificationHandler;
import app.controller.VerificationController;
import app.controller.vehicle.VehicleController;
import app.features.CallFeature;
import app.features.ConnectionCheckFeature;
import app.features.WebFeature;
import app.fragment.AfterRentalPictureFragment;
import app.fragment.AfterRentalPictureFragment_GeneratedInjector;
import app.fragment.AfterRentalPictureFragment_MembersInjector;
import app.fragment.ReservationConclusionFragment;
import app.fragment.ReservationConclusionFragment_GeneratedInjector;
import app.fragment.ReservationConclusionFragment_MembersInjector;
import app.fragment.BasePanelFragment;
import app.fragment.BasePanelFragment_GeneratedInjector;
import app.fragment.BasePanelFragment_MembersInjector;
import app.fragment.IntroFragment;
import app.fragment.IntroFragment_GeneratedInjector;
import app.fragment.IntroFragment_MembersInjector;
import app.fragment.LoginFragment;
import app.fragment.LoginFragment_GeneratedInjector;
import app.fragment.LoginFragment_MembersInjector;
import app.fragment.NearbyVehiclesFragment;
import app.fragment.NearbyVehiclesFragment_GeneratedInjector;
import app.fragment.NearbyVehiclesFragment_MembersInjector;
import app.fragment.PrivacySettingsFragment;
import app.fragment.PrivacySettingsFragment_GeneratedInjector;
import app.fragment.PrivacySettingsFragment_MembersInjector;
import app.fragment.ReservationHistoryFragment;
import app.fragment.ReservationHistoryFragment_GeneratedInjector;
import app.fragment.ReservationHistoryFragment_MembersInjector;
import app.fragment.DamageReportFragment;
import app.fragment.DamageReportFragment_GeneratedInjector;
import app.fragment.DamageReportFragment_MembersInjector;
import app.fragment.debugmenu.ChangeBaseUrlFragment;
import app.fragment.debugmenu.ChangeBaseUrlFragment_GeneratedInjector;
import app.fragment.debugmenu.ChangeBaseUrlFragment_MembersInjector;
import app.fragment.qrscanner.QrReaderFragment;
import app.fragment.qrscanner.QrReaderFragment_GeneratedInjector;
import app.fragment.qrscanner.QrReaderFragment_MembersInjector;
import app.fragment.videoverification.VideoVerificationFragment;
import app.fragment.videoverification.VideoVerificationFragment_GeneratedInjector;
import app.fragment.videoverification.VideoVerificationFragment_MembersInjector;
import app.global.CurrentUserViewModel;
import app.global.CurrentUserViewModel_MembersInjector;
import app.global.DeeplinkManager;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.TimeManager;
import app.global.UserDataProvider;
import app.handler.AfterRentalEndRideHandler;
import app.handler.HelmetCheckHandler;
import app.handler.LogoutHandler;
import app.handler.PrivacySettingsHandler;
import app.handler.TrackingDataHandler;
import app.handler.TermsOfServiceHandler;
import app.handler.TrackingHandler;
import app.handler.support.SupportPromptHandler;
import app.map.MapControlsFragment;
import app.map.MapControlsFragment_GeneratedInjector;
import app.map.MapControlsFragment_MembersInjector;
import app.map.MapFragment;
import app.map.MapFragment_GeneratedInjector;
import app.map.MapFragment_MembersInjector;
import app.map.MapMarker;
import app.map.MapNavigationButtonsViewModel;
import app.map.MapNavigationButtonsViewModel_Factory;
import app.map.VehicleViewViewModel;
import app.map.MapMarkerCity;
import app.map.MapMarkerCity_MembersInjector;
import app.map.MapMarkerContainerHexGrid;
import app.map.MapMarkerContainerHexGrid_MembersInjector;
import app.map.MapMarkerController;
import app.map.MapMarkerController_MembersInjector;
import app.map.MapMarkerGraphicProvider;
import app.map.MapMarkerGraphicProvider_MembersInjector;
import app.map.MapMarker_MembersInjector;
import app.map.MapPolygonController;
import app.map.MapPolygonController_MembersInjector;
import app.model.Reservation;
import app.panelview.PanelController;
import app.panelview.PanelControllerMainMenu;
import app.panelview.PanelControllerMainMenu_MembersInjector;
import app.panelview.PanelControllerRegistrationCardData;
import app.panelview.PanelControllerRegistrationCardData_MembersInjector;
import app.panelview.PanelController_MembersInjector;
import app.panelview.PanelFragment;
import app.panelview.PanelFragment_MembersInjector;
import app.prebooking.PreBookingFragment;
import app.prebooking.PreBookingFragment_GeneratedInjector;
import app.prebooking.PreBookingFragment_MembersInjector;
import app.prebooking.PreBookingViewModel;
import app.prebooking.PreBookingViewModel_Factory;
import app.pushnotification.PushNotificationWrapper;
import app.renrilia.RenriLiaFragment;
import app.renrilia.RenriLiaFragment_GeneratedInjector;
import app.renrilia.RenriLiaFragment_MembersInjector;
import app.renrilia.ReservationFlowHandler;
import app.renrilia.ReservationFlowHandler_Factory;
import app.topbar.TopBarView;
import app.tracking.AdjustTracker;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;
import app.util.camera.CameraX;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sysarel.businesscomponents.configuration.FleetConfiguration;
import com.sysarel.businesscomponents.configuration.FleetLocalConfig;
import com.sysarel.businesscomponents.configuration.FleetRemoteConfig;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;
import com.sysarel.businesscomponents.map.usecase.GetMapButtonsStateUseCase;
import com.sysarel.businesscomponents.util.FleetFormat;
import com.sysarel.common.statusbar.StatusBarHandler;
import com.sysarel.connectionmonitor.NetworkStatusTracker;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.core.data.repository.UserRepository;
import com.sysarel.directionsapi.api.DirectionsAPI;
import com.sysarel.feature_add_on.AddonActionSheetViewModel;
import com.sysarel.feature_add_on.AddonActionSheetViewModel_Factory;
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheet;
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheetViewModel;
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheetViewModel_Factory;
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheet_GeneratedInjector;
import com.sysarel.feature_benefit.overview.BenefitOverviewListViewModel;
import com.sysarel.feature_end_ride.EndRideViewModel;
import com.sysarel.feature_end_ride.EndRideViewModel_Factory;
import com.sysarel.feature_hardware_actions.HardwareActionsViewModel;
import com.sysarel.feature_hardware_actions.HardwareActionsViewModel_Factory;
import com.sysarel.feature_helmet_check.HelmetCheckViewModel;
import com.sysarel.feature_helmet_check.HelmetCheckViewModel_Factory;
import com.sysarel.feature_in_app_checkpoints.InAppCheckpointFragment;
import com.sysarel.feature_in_app_checkpoints.InAppCheckpointFragment_GeneratedInjector;
import com.sysarel.feature_in_app_checkpoints.InAppCheckpointViewModel;
import com.sysarel.feature_in_app_checkpoints.InAppCheckpointViewModel_Factory;
import com.sysarel.feature_intercom.Intercom;
import com.sysarel.feature_pre_ride_questions.PreRideQuestionsActionSheetViewModel;
import com.sysarel.feature_pre_ride_questions.PreRideQuestionsActionSheetViewModel_Factory;
import com.sysarel.feature_reservation_time_picker.ReservationTimePickerViewModel;
import com.sysarel.feature_reservation_time_picker.ReservationTimePickerViewModel_Factory;
import com.sysarel.feature_select_payment_sheet.viewmodel.PaymentSelectionViewModel;
import com.sysarel.feature_terms_of_service.TermsOfServiceViewModel;
import com.sysarel.feature_terms_of_service.TermsOfServiceViewModel_Factory;
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel;
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel_Factory;
import com.sysarel.fleetanalytics.implementation.internal.WunderAnalytics;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.mapmarker.MapMarkerManager;
import com.sysarel.mapmarker.MapMarkerViewModel;
import com.sysarel.mapmarker.MapMarkerViewModel_Factory;
import com.sysarel.uikit.UiKit;
import com.sysarel.uikit.UiKitViewModel;
import com.sysarel.uikit.UiKitViewModel_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The application's singleton component, written by hand in place of the one Hilt would generate
 * (CarSharingApplication_HiltComponents.SingletonC): every binding is a single instance for the
 * life of the process, built on first use from ApplicationModule, the checked-in factories or the
 * classes' own @Inject constructors. It implements AggregatorEntryPoint, the *_GeneratedInjector
 * interface of each entry point (activity, fragments, sheets) and the map of Hilt view models that
 * ViewModelFactory serves. Hilt_CarSharingApplication creates it.
 */
public final class ApplicationComponent implements GeneratedComponent, AggregatorEntryPoint,
    ViewModelFactory.ViewModelsEntryPoint, CarSharingApplication_GeneratedInjector,
    MainActivity_GeneratedInjector, MapFragment_GeneratedInjector,
    MapControlsFragment_GeneratedInjector, RenriLiaFragment_GeneratedInjector,
    BasePanelFragment_GeneratedInjector,
    IntroFragment_GeneratedInjector, LoginFragment_GeneratedInjector,
    NearbyVehiclesFragment_GeneratedInjector, AfterRentalPictureFragment_GeneratedInjector, ChangeBaseUrlFragment_GeneratedInjector,
    ReservationHistoryFragment_GeneratedInjector, PrivacySettingsFragment_GeneratedInjector, DamageReportFragment_GeneratedInjector,
    QrReaderFragment_GeneratedInjector, VideoVerificationFragment_GeneratedInjector, PreBookingFragment_GeneratedInjector,
    BenefitBottomSheet_GeneratedInjector, InAppCheckpointFragment_GeneratedInjector,
    ReservationConclusionFragment_GeneratedInjector {

  /**
   * The one module instance whose provide methods and factories back most bindings; it lives as
   * long as the component.
   */
  private final ApplicationModule module = new ApplicationModule();

  /**
   * Hands back the very Application given to the constructor; it is not wrapped by single, since
   * there is nothing to build.
   */
  final Provider<Application> application;
  /**
   * Many bindings below read it, so it is assigned right after the application.
   */
  final Provider<Context> context;
  /**
   * One private preferences file named after the package. TrackingDataHandler, VerificationHandler
   * and the fragment injectors all read and write this same file.
   */
  final Provider<SharedPreferences> sharedPreferences;
  /**
   * The one EventBus: LocationDataProvider posts position updates on it, and the screens and
   * controllers injected below get this same bus.
   */
  final Provider<EventBus> eventBus;
  /**
   * One WunderLogger for every class that logs; LocationDataProvider logs failed territory
   * requests with it.
   */
  final Provider<WunderLogger> logger;
  final Provider<UiKit> uiKit;
  /**
   * A single FleetAPI built from the context, used by the controllers, view models and injectors
   * below.
   */
  final Provider<FleetAPI> fleetAPI;
  final Provider<ActivityAccessor> activityAccessor;
  /**
   * The ApiAdapter from the module, through which LocationDataProvider loads territories; it is a
   * separate binding from fleetAPI.
   */
  final Provider<ApiAdapter> apiAdapter;
  /**
   * One shared LocationDataProvider, so every class that receives it sees the same last fix and
   * territory list.
   */
  final Provider<LocationDataProvider> locationDataProvider;
  final Provider<TextProvider> textProvider;
  final Provider<UserDataProvider> userDataProvider;
  final Provider<UserRepository> userRepository;
  final Provider<MapMarkerGraphicProvider> mapMarkerGraphicProvider;
  final Provider<ConnectionCheckFeature> connectionCheckFeature;
  final Provider<TimeManager> timeManager;
  /**
   * One VehicleController over the shared FleetAPI; the QR reader, the deeplink manager and the
   * map all get this same one.
   */
  final Provider<VehicleController> vehicleController;
  final Provider<ReservationController> reservationController;
  final Provider<TrackingManager> trackingManager;
  final Provider<TrackingDataHandler> trackingDataHandler;
  final Provider<AnalyticsWrapper> analyticsWrapper;
  final Provider<DeeplinkManager> deeplinkManager;
  final Provider<CallFeature> callFeature;
  final Provider<WebFeature> webFeature;
  final Provider<RequestManager> requestManager;
  final Provider<CurrentUserViewModel> currentUserViewModel;
  final Provider<FleetFormat> fleetFormat;
  final Provider<PushNotificationWrapper> pushNotificationWrapper;
  final Provider<FirebaseAnalytics> firebaseAnalytics;
  final Provider<PayPalHandler> payPalHandler;
  final Provider<FleetLocalConfig> fleetLocalConfig;
  final Provider<CustomerConfiguration> customerConfiguration;
  final Provider<WunderAnalytics> wunderAnalytics;
  final Provider<StatusBarHandler> statusBarHandler;
  final Provider<VerificationHandler> verificationHandler;
  final Provider<NetworkStatusTracker> networkStatusTracker;
  final Provider<MapMarkerManager> mapMarkerManager;
  final Provider<Intercom> intercom;
  final Provider<LogoutHandler> logoutHandler;
  final Provider<ServiceNotificationHandler> serviceNotificationHandler;
  final Provider<VerificationController> verificationController;
  final Provider<TrackingHandler> trackingHandler;
  final Provider<AfterRentalEndRideHandler> afterRentalEndRideHandler;
  final Provider<PointsOfInterestController> pointsOfInterestController;
  final Provider<DirectionsAPI> directionsAPI;
  final Provider<TermsOfServiceHandler> termsOfServiceHandler;
  final Provider<ReservationFlowHandler> reservationFlowHandler;
  final Provider<FleetRemoteConfig> fleetRemoteConfig;
  /**
   * Built with its no-argument constructor and handed here only to
   * PanelControllerRegistrationCardData.
   */
  final Provider<TopBarView.TopbarAccessor> topbarAccessor;

  /**
   * Maps a view model class to the provider that builds it; filled once in the constructor and
   * handed out by hiltViewModelMap.
   */
  private final Map<Class<?>, Provider<? extends ViewModel>> viewModels = new HashMap<>();

  public ApplicationComponent(Application app) {
    // InstanceFactory.create rejects a null Application with a NullPointerException, so the
    // component cannot exist without one.
    application = InstanceFactory.create(app);
    context = single(() -> module.provideContext(app));
    // Reads context inside the lambda, which is why context is assigned first; MODE_PRIVATE limits
    // the file to this app.
    sharedPreferences = single(() -> context.get().getSharedPreferences(context.get().getPackageName(), Context.MODE_PRIVATE));
    eventBus = single(module::provideEventBus);
    logger = single(WunderLogger::new);
    uiKit = single(UiKit::new);
    fleetAPI = single(() -> new FleetAPI(context.get()));
    activityAccessor = single(module::provideActivityAccessor);
    apiAdapter = single(module::provideApiAdapter);
    locationDataProvider = single(module::provideLocationDataProvider);
    textProvider = single(module::provideTextProvider);
    userDataProvider = single(module::provideUserDataProvider);
    // The factory gets the userDataProvider provider, not its value, so UserDataProvider is only
    // built when the repository first is.
    userRepository = single(ApplicationModule_ProvideUserRepositoryFactory.create(module, userDataProvider));
    mapMarkerGraphicProvider = single(module::provideMapMarkerGraphicProvider);
    connectionCheckFeature = single(module::provideConnectionCheckFeature);
    timeManager = single(module::provideTimeManager);
    // Calls fleetAPI.get() at build time, so asking for the controller also builds the FleetAPI if
    // it does not exist yet.
    vehicleController = single(() -> new VehicleController(fleetAPI.get()));
    reservationController = single(() -> new ReservationController(fleetAPI.get(), logger.get()));
    trackingManager = single(module::provideTrackingManager);
    // The consent handler sits on the shared preferences file, so its flags live beside the other
    // app settings.
    trackingDataHandler = single(() -> module.provideTrackingDataHandler(sharedPreferences.get()));
    // Built with the user data and the consent handler, so its first get builds both of them too.
    analyticsWrapper = single(() -> module.provideAnalytics(userDataProvider.get(), trackingDataHandler.get()));
    // The seven providers go to the factory without being called; they are resolved only when the
    // DeeplinkManager itself is first built.
    deeplinkManager = single(ApplicationModule_ProvideDeeplinkManagerFactory.create(module, activityAccessor, analyticsWrapper, context, trackingManager, vehicleController, logger, fleetAPI));
    callFeature = single(module::provideCallFeature);
    webFeature = single(module::provideWebFeature);
    // RequestManager is built around the shared bus.
    requestManager = single(() -> module.provideRequestManager(eventBus.get()));
    currentUserViewModel = single(module::provideCurrentUserViewModel);
    fleetFormat = single(module::provideFleetFormat);
    pushNotificationWrapper = single(module::providePushNotificationWrapper);
    firebaseAnalytics = single(() -> module.provideFirebaseAnalytics(context.get()));
    payPalHandler = single(module::providePayPalHandler);
    fleetLocalConfig = single(() -> module.provideFleetLocalConfig(context.get()));
    // Many bindings below read this one CustomerConfiguration, among them the map marker manager,
    // the terms handler and most view models.
    customerConfiguration = single(ApplicationModule_ProvideCustomerConfigurationFactory.create(module, fleetAPI, context));
    wunderAnalytics = single(module::provideWunderAnalytics);
    statusBarHandler = single(() -> module.provideStatusBarHandler(uiKit.get()));
    // The widest binding: its first get builds all eight services it is given, from the activity
    // accessor to the status bar handler.
    verificationHandler = single(() -> module.provideVerificationHandler(activityAccessor.get(), logger.get(), pushNotificationWrapper.get(), uiKit.get(), userDataProvider.get(), sharedPreferences.get(), context.get(), statusBarHandler.get()));
    // Takes the Application directly rather than the context provider.
    networkStatusTracker = single(() -> module.provideNetworkTracker(app));
    // The map marker manager reads the customer configuration through its factory, on first build.
    mapMarkerManager = single(ApplicationModule_ProvideMapMarkerManagerFactory.create(module, customerConfiguration));
    // Intercom takes the tracker and repository values at build time, and the repository in turn
    // pulls in UserDataProvider.
    intercom = single(() -> new Intercom(app, networkStatusTracker.get(), userRepository.get()));
    // LogoutHandler and TrackingHandler have empty constructors; wrapping them in single keeps one
    // instance per process.
    logoutHandler = single(LogoutHandler::new);
    serviceNotificationHandler = single(ServiceNotificationHandler::new);
    verificationController = single(VerificationController::new);
    trackingHandler = single(TrackingHandler::new);
    // Gets the same LocationDataProvider as the map and the panels, so the handler reads the fix
    // and territories they see.
    afterRentalEndRideHandler = single(() -> new AfterRentalEndRideHandler(locationDataProvider.get(), fleetAPI.get()));
    pointsOfInterestController = single(() -> new PointsOfInterestController(fleetAPI.get()));
    directionsAPI = single(DirectionsAPI::new);
    // The terms handler takes the API and configuration values when it is first built.
    termsOfServiceHandler = single(() -> new TermsOfServiceHandler(fleetAPI.get(), customerConfiguration.get()));
    // Nine providers go in; as with every factory binding, none is asked for until the flow
    // handler itself is built.
    reservationFlowHandler = single(ReservationFlowHandler_Factory.create(activityAccessor, currentUserViewModel, customerConfiguration, locationDataProvider, termsOfServiceHandler, textProvider, logger, fleetAPI, mapMarkerManager));
    // FleetConfiguration wraps the one CustomerConfiguration, and the remote config is built once
    // around it.
    fleetRemoteConfig = single(() -> new FleetRemoteConfig(new FleetConfiguration(customerConfiguration.get())));
    topbarAccessor = single(TopBarView.TopbarAccessor::new);

    // View model entries are not wrapped in single, so each get builds a new instance from the
    // shared bindings.
    viewModels.put(MainViewModel.class, MainViewModel_Factory.create(customerConfiguration, userDataProvider));
    // A lambda rather than a factory: each build takes the current tracker and context values.
    viewModels.put(NetworkBannerViewModel.class, () -> new NetworkBannerViewModel(networkStatusTracker.get(), context.get()));
    // The last argument builds a fresh GetMapButtonsStateUseCase on every call, from the shared
    // configuration and repository.
    viewModels.put(MapNavigationButtonsViewModel.class, MapNavigationButtonsViewModel_Factory.create(activityAccessor, analyticsWrapper, trackingManager, locationDataProvider, customerConfiguration, sharedPreferences, wunderAnalytics, uiKit, logger, () -> new GetMapButtonsStateUseCase(customerConfiguration.get(), userRepository.get())));
    viewModels.put(VehicleViewViewModel.class, () -> new VehicleViewViewModel(userDataProvider.get()));
    viewModels.put(PreBookingViewModel.class, PreBookingViewModel_Factory.create(uiKit));
    viewModels.put(UiKitViewModel.class, UiKitViewModel_Factory.create(uiKit));
    viewModels.put(MapMarkerViewModel.class, MapMarkerViewModel_Factory.create(fleetAPI, logger));
    viewModels.put(AddonActionSheetViewModel.class, AddonActionSheetViewModel_Factory.create(uiKit));
    viewModels.put(BenefitBottomSheetViewModel.class, BenefitBottomSheetViewModel_Factory.create(fleetAPI, uiKit));
    viewModels.put(BenefitOverviewListViewModel.class, () -> new BenefitOverviewListViewModel(fleetAPI.get()));
    viewModels.put(EndRideViewModel.class, EndRideViewModel_Factory.create(uiKit));
    viewModels.put(HardwareActionsViewModel.class, HardwareActionsViewModel_Factory.create(fleetAPI, customerConfiguration, uiKit));
    viewModels.put(HelmetCheckViewModel.class, HelmetCheckViewModel_Factory.create(fleetAPI, uiKit, customerConfiguration));
    viewModels.put(InAppCheckpointViewModel.class, InAppCheckpointViewModel_Factory.create(fleetAPI, uiKit));
    viewModels.put(PreRideQuestionsActionSheetViewModel.class, PreRideQuestionsActionSheetViewModel_Factory.create(uiKit, customerConfiguration));
    viewModels.put(ReservationTimePickerViewModel.class, ReservationTimePickerViewModel_Factory.create(fleetAPI, customerConfiguration, uiKit));
    viewModels.put(PaymentSelectionViewModel.class, () -> new PaymentSelectionViewModel(fleetAPI.get(), uiKit.get()));
    viewModels.put(TermsOfServiceViewModel.class, TermsOfServiceViewModel_Factory.create(fleetAPI));
    viewModels.put(ReservationViewModel.class, ReservationViewModel_Factory.create(fleetAPI, fleetLocalConfig, customerConfiguration, networkStatusTracker, uiKit));
    // The payment view models are written with full package names, and each takes only the
    // FleetAPI.
    viewModels.put(com.sysarel.businesscomponents.payment.PaymentViewModel.class, () -> new com.sysarel.businesscomponents.payment.PaymentViewModel(fleetAPI.get()));
    viewModels.put(com.sysarel.businesscomponents.payment.card.PaymentCardViewModel.class, () -> new com.sysarel.businesscomponents.payment.card.PaymentCardViewModel(fleetAPI.get()));
    viewModels.put(com.sysarel.businesscomponents.payment.methods.PaymentMethodListViewViewModel.class, () -> new com.sysarel.businesscomponents.payment.methods.PaymentMethodListViewViewModel(fleetAPI.get()));
    viewModels.put(com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel.class, () -> new com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel(fleetAPI.get()));
  }

  /** A scoped binding: built once, on first use. */
  private static <T> Provider<T> single(Provider<T> provider) {
    // DoubleCheck builds the value once under a lock and returns the same object afterwards, from
    // any thread.
    return DoubleCheck.provider(provider);
  }

  @Override
  public Map<Class<?>, Provider<? extends ViewModel>> hiltViewModelMap() {
    // Returns the constructor's map itself, not a copy; a class that was never put there has no
    // entry, and a look-up gives null.
    return viewModels;
  }

  // The entry points' injectors, in the order of their checked-in *_MembersInjector.

  @Override
  public void injectCarSharingApplication(CarSharingApplication instance) {
    // Gives the application its clock switch, user data, configuration, UI kit, logger, Intercom
    // and tracking manager, in the injector's parameter order.
    CarSharingApplication_MembersInjector.create(timeManager, userDataProvider, customerConfiguration, uiKit, logger, intercom, trackingManager).injectMembers(instance);
  }

  @Override
  public void injectMainActivity(MainActivity instance) {
    // The largest injector, with 24 providers; MainActivity receives the same single instances as
    // every other class, for example one LocationDataProvider and one EventBus.
    MainActivity_MembersInjector.create(eventBus, trackingManager, analyticsWrapper, pushNotificationWrapper, activityAccessor, webFeature, currentUserViewModel, locationDataProvider, deeplinkManager, sharedPreferences, customerConfiguration, vehicleController, serviceNotificationHandler, payPalHandler, userDataProvider, fleetAPI, uiKit, trackingHandler, logger, verificationHandler, wunderAnalytics, trackingDataHandler, statusBarHandler, mapMarkerManager).injectMembers(instance);
  }

  @Override
  public void injectMapFragment(MapFragment instance) {
    // The map gets the same locationDataProvider, eventBus and mapMarkerManager instances as the
    // marker classes injected below.
    MapFragment_MembersInjector.create(eventBus, apiAdapter, locationDataProvider, currentUserViewModel, pointsOfInterestController, userDataProvider, vehicleController, logger, directionsAPI, activityAccessor, fleetAPI, mapMarkerManager).injectMembers(instance);
  }

  @Override
  public void injectMapControlsFragment(MapControlsFragment instance) {
    MapControlsFragment_MembersInjector.create(uiKit, verificationHandler, intercom).injectMembers(instance);
  }

  @Override
  public void injectRenriLiaFragment(RenriLiaFragment instance) {
    // The ride fragment gets the reservation flow handler, whose first get builds its nine
    // dependencies.
    RenriLiaFragment_MembersInjector.create(apiAdapter, userDataProvider, logger, uiKit, reservationFlowHandler).injectMembers(instance);
  }

  @Override
  public void injectBasePanelFragment(BasePanelFragment instance) {
    // The eight providers every panel fragment starts with; the fragment injectors below pass
    // these same eight in this order, then their own.
    BasePanelFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler).injectMembers(instance);
  }

  @Override
  public void injectIntroFragment(IntroFragment instance) {
    // The base eight, then currentUserViewModel, uiKit and sharedPreferences.
    IntroFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, currentUserViewModel, uiKit, sharedPreferences).injectMembers(instance);
  }

  @Override
  public void injectLoginFragment(LoginFragment instance) {
    // The base eight, then the bus, the location provider and the service notification handler.
    LoginFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, eventBus, locationDataProvider, serviceNotificationHandler).injectMembers(instance);
  }

  @Override
  public void injectNearbyVehiclesFragment(NearbyVehiclesFragment instance) {
    // The base eight, then the location provider.
    NearbyVehiclesFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, locationDataProvider).injectMembers(instance);
  }

  @Override
  public void injectAfterRentalPictureFragment(AfterRentalPictureFragment instance) {
    // The base eight, then the end-ride handler, the API adapter, the current user view model and
    // the text provider.
    AfterRentalPictureFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, afterRentalEndRideHandler, apiAdapter, currentUserViewModel, textProvider).injectMembers(instance);
  }

  @Override
  public void injectReservationConclusionFragment(ReservationConclusionFragment instance) {
    // The base eight, then the FleetAPI; ReservationHistoryFragment below takes the same list.
    ReservationConclusionFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, fleetAPI).injectMembers(instance);
  }

  @Override
  public void injectChangeBaseUrlFragment(ChangeBaseUrlFragment instance) {
    // The base eight, then the Application provider and the UI kit.
    ChangeBaseUrlFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, application, uiKit).injectMembers(instance);
  }

  @Override
  public void injectReservationHistoryFragment(ReservationHistoryFragment instance) {
    ReservationHistoryFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, fleetAPI).injectMembers(instance);
  }

  @Override
  public void injectPrivacySettingsFragment(PrivacySettingsFragment instance) {
    // The base eight, then the consent handler, which reads the same preferences file as the rest
    // of the app.
    PrivacySettingsFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, trackingDataHandler).injectMembers(instance);
  }

  @Override
  public void injectDamageReportFragment(DamageReportFragment instance) {
    // The base eight, then both the ApiAdapter and the FleetAPI.
    DamageReportFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, apiAdapter, fleetAPI).injectMembers(instance);
  }

  @Override
  public void injectQrReaderFragment(QrReaderFragment instance) {
    // The base eight, then the vehicle controller.
    QrReaderFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, vehicleController).injectMembers(instance);
  }

  @Override
  public void injectVideoVerificationFragment(VideoVerificationFragment instance) {
    // The base eight, then the verification controller.
    VideoVerificationFragment_MembersInjector.create(analyticsWrapper, customerConfiguration, fleetLocalConfig, trackingManager, logger, userDataProvider, logoutHandler, statusBarHandler, verificationController).injectMembers(instance);
  }

  @Override
  public void injectPreBookingFragment(PreBookingFragment instance) {
    // Does not start with the base eight: it passes only the user data, the location provider and
    // the logger.
    PreBookingFragment_MembersInjector.create(userDataProvider, locationDataProvider, logger).injectMembers(instance);
  }

  /**
   * Injects nothing, so BenefitBottomSheet's fields are left as they are.
   */
  @Override
  public void injectBenefitBottomSheet(BenefitBottomSheet instance) {
  }

  /**
   * Also injects nothing.
   */
  @Override
  public void injectInAppCheckpointFragment(InAppCheckpointFragment instance) {
  }

  // AggregatorEntryPoint: the classes that ask for their fields themselves.

  @Override
  public void inject(AppEvent instance) {
    // Sets the public bus field directly, with the same EventBus the rest of the app posts on.
    instance.bus = eventBus.get();
  }

  @Override
  public void inject(CarSharingApplication.AppProvider instance) {
    // Two plain assignments; each get builds the manager or the user data on first use.
    instance.requestManager = requestManager.get();
    instance.userDataProvider = userDataProvider.get();
  }

  /**
   * An empty body: ChooserPopup receives nothing, and neither do the other classes whose inject
   * method below is empty.
   */
  @Override
  public void inject(ChooserPopup instance) {
  }

  @Override
  public void inject(ApiAdapterFleetbird instance) {
    // ApiAdapterFleetbird gets the FleetAPI and the vehicle controller built on that same API.
    ApiAdapterFleetbird_MembersInjector.create(fleetAPI, vehicleController, context, logger).injectMembers(instance);
  }

  @Override
  public void inject(StripeCardPaymentRegistration instance) {
  }

  @Override
  public void inject(HttpRequestBuilder instance) {
    // HttpRequestBuilder receives only the logger.
    HttpRequestBuilder_MembersInjector.create(logger).injectMembers(instance);
  }

  @Override
  public void inject(WebViewJSInterface instance) {
  }

  @Override
  public void inject(BaseRequest instance) {
    // BaseRequest gets the context and the logger; CarReservationHandlingRequest below gets those
    // two, in the same order, plus the location provider.
    BaseRequest_MembersInjector.create(context, logger).injectMembers(instance);
  }

  @Override
  public void inject(CarReservationHandlingRequest instance) {
    CarReservationHandlingRequest_MembersInjector.create(context, logger, locationDataProvider).injectMembers(instance);
  }

  @Override
  public void inject(CallFeature instance) {
    // CallFeature's remoteConfig is the shared CustomerConfiguration, the same object
    // SupportPromptHandler receives under that name.
    instance.context = context.get();
    instance.remoteConfig = customerConfiguration.get();
  }

  @Override
  public void inject(WebFeature instance) {
  }

  @Override
  public void inject(CurrentUserViewModel instance) {
    // Fills 14 fields, among them the verification handler, whose first get builds its eight
    // dependencies.
    CurrentUserViewModel_MembersInjector.create(activityAccessor, locationDataProvider, reservationController, vehicleController, fleetAPI, userDataProvider, analyticsWrapper, eventBus, context, logger, apiAdapter, fleetLocalConfig, customerConfiguration, verificationHandler).injectMembers(instance);
  }

  @Override
  public void inject(DeeplinkManager instance) {
  }

  @Override
  public void inject(LocationDataProvider instance) {
    // LocationDataProvider calls this from its init block, so these four fields are set before its
    // constructor returns; api here is the ApiAdapter, not the FleetAPI.
    instance.context = context.get();
    instance.bus = eventBus.get();
    instance.api = apiAdapter.get();
    instance.log = logger.get();
  }

  @Override
  public void inject(TextProvider instance) {
    // Called from TextProvider's init block, so getStr can use the context straight after
    // construction.
    instance.context = context.get();
  }

  /**
   * TimeManager's single flag needs nothing injected.
   */
  @Override
  public void inject(TimeManager instance) {
  }

  @Override
  public void inject(UserDataProvider instance) {
    instance.context = context.get();
    instance.bus = eventBus.get();
    // Unlike in LocationDataProvider, this api field receives the FleetAPI.
    instance.api = fleetAPI.get();
    // UserDataProvider gets the consent handler too, over the same preferences file.
    instance.trackingDataHandler = trackingDataHandler.get();
    instance.pushNotification = pushNotificationWrapper.get();
  }

  @Override
  public void inject(HelmetCheckHandler instance) {
  }

  @Override
  public void inject(PrivacySettingsHandler instance) {
  }

  @Override
  public void inject(SupportPromptHandler instance) {
    // Eleven plain assignments; the first call builds any of these services that are still
    // missing, Intercom and the current user view model included.
    instance.context = context.get();
    instance.activityAccessor = activityAccessor.get();
    instance.api = apiAdapter.get();
    instance.currentUserViewModel = currentUserViewModel.get();
    instance.locationDataProvider = locationDataProvider.get();
    instance.textProvider = textProvider.get();
    instance.analytics = analyticsWrapper.get();
    instance.trackingManager = trackingManager.get();
    instance.remoteConfig = customerConfiguration.get();
    instance.callFeature = callFeature.get();
    instance.intercom = intercom.get();
  }

  @Override
  public void inject(MapMarker instance) {
    // The five providers every map marker takes; MapMarkerCity below passes the same five in
    // order, plus the event bus.
    MapMarker_MembersInjector.create(mapMarkerGraphicProvider, activityAccessor, context, logger, mapMarkerManager).injectMembers(instance);
  }

  @Override
  public void inject(MapMarkerCity instance) {
    MapMarkerCity_MembersInjector.create(mapMarkerGraphicProvider, activityAccessor, context, logger, mapMarkerManager, eventBus).injectMembers(instance);
  }

  @Override
  public void inject(MapMarkerContainerHexGrid instance) {
    MapMarkerContainerHexGrid_MembersInjector.create(context).injectMembers(instance);
  }

  @Override
  public void inject(MapMarkerController instance) {
    // The marker controller shares locationDataProvider and mapMarkerManager with MapFragment.
    MapMarkerController_MembersInjector.create(eventBus, context, locationDataProvider, mapMarkerGraphicProvider, mapMarkerManager).injectMembers(instance);
  }

  @Override
  public void inject(MapMarkerGraphicProvider.MarkerGraphicBuilder instance) {
  }

  @Override
  public void inject(MapMarkerGraphicProvider instance) {
    // The graphic provider takes the context and the bus; MapMarker and MapMarkerController get
    // this same provider instance.
    MapMarkerGraphicProvider_MembersInjector.create(context, eventBus).injectMembers(instance);
  }

  @Override
  public void inject(MapPolygonController instance) {
    // The polygon controller gets the same location provider as the marker controller and the map.
    MapPolygonController_MembersInjector.create(context, locationDataProvider, activityAccessor, logger).injectMembers(instance);
  }

  @Override
  public void inject(Reservation instance) {
  }

  @Override
  public void inject(PanelController instance) {
    // The four providers every panel controller takes; PanelControllerMainMenu passes the same
    // four first, then seven of its own.
    PanelController_MembersInjector.create(trackingManager, analyticsWrapper, customerConfiguration, logger).injectMembers(instance);
  }

  @Override
  public void inject(PanelControllerMainMenu instance) {
    PanelControllerMainMenu_MembersInjector.create(trackingManager, analyticsWrapper, customerConfiguration, logger, context, textProvider, currentUserViewModel, activityAccessor, locationDataProvider, userDataProvider, logoutHandler).injectMembers(instance);
  }

  @Override
  public void inject(PanelControllerRegistrationCardData instance) {
    // Starts with the top bar accessor and takes fleetRemoteConfig where the other panel
    // controllers take customerConfiguration.
    PanelControllerRegistrationCardData_MembersInjector.create(topbarAccessor, trackingManager, analyticsWrapper, fleetRemoteConfig, context, eventBus, apiAdapter, userDataProvider, serviceNotificationHandler, activityAccessor, payPalHandler).injectMembers(instance);
  }

  @Override
  public void inject(PanelFragment instance) {
    // PanelFragment only needs the event bus.
    PanelFragment_MembersInjector.create(eventBus).injectMembers(instance);
  }

  @Override
  public void inject(PushNotificationWrapper instance) {
  }

  @Override
  public void inject(AdjustTracker instance) {
  }

  @Override
  public void inject(AnalyticsWrapper instance) {
  }

  @Override
  public void inject(TrackingManager instance) {
  }

  /**
   * Empty: CameraX gets no fields from this component.
   */
  @Override
  public void inject(CameraX instance) {
  }
}
