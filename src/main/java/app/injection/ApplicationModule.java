/*
 * Declares how the application's shared services are built for a Dagger graph. Each @Provides
 * method constructs an object, returns an existing INSTANCE, or binds an interface to an
 * implementation, and @Singleton makes the component reuse one result for its lifetime. Dagger
 * resolves a method's parameters before its body runs. For example, MapMarkerManager needs
 * CustomerConfiguration, which in turn needs FleetAPI and Context, so those are built or reused
 * first. Apart from the graph, a static field holds the AggregatorEntryPoint, shared by every
 * instance of the module.
 */
package app.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.ActivityAccessor;
import app.R;
import app.api.ApiAdapter;
import app.api.fleetbird.ApiAdapterFleetbird;
import app.banner.map.VerificationHandler;
import app.communication.RequestManager;
import app.controller.vehicle.VehicleController;
import app.features.CallFeature;
import app.features.ConnectionCheckFeature;
import app.features.WebFeature;
import app.global.CurrentUserViewModel;
import app.global.DeeplinkManager;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.TimeManager;
import app.global.UserDataProvider;
import app.handler.TrackingDataHandler;
import app.map.MapMarkerGraphicProvider;
import app.pushnotification.PushNotificationWrapper;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.sysarel.businesscomponents.configuration.FleetLocalConfig;
import com.sysarel.businesscomponents.extension.InputStreamKt;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;
import com.sysarel.businesscomponents.util.FleetFormat;
import com.sysarel.common.statusbar.StatusBarHandler;
import com.sysarel.connectionmonitor.NetworkStatusTracker;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.core.data.repository.CustomerConfigurationImpl;
import com.sysarel.core.data.repository.UserRepository;
import com.sysarel.fleetanalytics.implementation.internal.WunderAnalytics;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.model.config.FleetConfig;
import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.mapmarker.MapMarkerManager;
import com.sysarel.uikit.UiKit;

import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@dagger.Module
public class ApplicationModule {

    /**
     * Static, so there is one value for the whole process no matter how many module instances
     * exist. It stays null until setAggregatorEntryPoint is called, and access to it is not
     * synchronized.
     */
    private static AggregatorEntryPoint aggregatorEntryPoint;

    /**
     * Returns the application-level context, so the Context singleton never refers to an activity
     * and can be kept for the graph's lifetime.
     */
    @Provides
    @Singleton
    Context provideContext(Application application) {
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    ActivityAccessor provideActivityAccessor() {
        return new ActivityAccessor();
    }

    /**
     * Callers asking for the ApiAdapter type receive the Fleetbird implementation, so changing the
     * class here changes it for every injection site at once.
     */
    @Provides
    @Singleton
    ApiAdapter provideApiAdapter() {
        return new ApiAdapterFleetbird();
    }

    /**
     * Builds a separate bus instead of using EventBus.getDefault(), so only code that receives
     * this instance shares its subscribers. Posting an event that has no subscriber logs nothing,
     * and exceptions thrown inside subscribers are not logged by the bus.
     */
    @Provides
    @Singleton
    EventBus provideEventBus() {
        return EventBus
                .builder()
                .logNoSubscriberMessages(false)
                .logSubscriberExceptions(false)
                .build();
    }

    @Provides
    @Singleton
    LocationDataProvider provideLocationDataProvider() {
        return new LocationDataProvider();
    }

    @Provides
    @Singleton
    TextProvider provideTextProvider() {
        return new TextProvider();
    }

    @Provides
    @Singleton
    UserDataProvider provideUserDataProvider() {
        return new UserDataProvider();
    }

    @Provides
    @Singleton
    MapMarkerGraphicProvider provideMapMarkerGraphicProvider() {
        return new MapMarkerGraphicProvider();
    }

    @Provides
    @Singleton
    ConnectionCheckFeature provideConnectionCheckFeature() {
        return new ConnectionCheckFeature();
    }

    @Provides
    @Singleton
    TimeManager provideTimeManager() {
        return new TimeManager();
    }

    /**
     * Dagger builds or reuses all seven dependencies before calling this, so the DeeplinkManager
     * is created only after the AnalyticsWrapper, TrackingManager, VehicleController and the
     * others exist.
     */
    @Provides
    @Singleton
    DeeplinkManager provideDeeplinkManager(ActivityAccessor activityAccessor,
                                           AnalyticsWrapper analyticsWrapper,
                                           Context context,
                                           TrackingManager trackingManager,
                                           VehicleController vehicleController,
                                           WunderLogger log,
                                           FleetAPI fleetAPI) {
        return new DeeplinkManager(activityAccessor, analyticsWrapper, context, trackingManager, vehicleController, log, fleetAPI);
    }

    @Provides
    @Singleton
    CallFeature provideCallFeature() {
        return new CallFeature();
    }

    @Provides
    @Singleton
    WebFeature provideWebFeature() {
        return new WebFeature();
    }

    @Provides
    @Singleton
    TrackingManager provideTrackingManager() {
        return new TrackingManager();
    }

    /**
     * Receives the singleton from provideEventBus, so the RequestManager posts and listens on the
     * same bus as every other consumer of that binding.
     */
    @Provides
    @Singleton
    RequestManager provideRequestManager(EventBus eventBus) {
        return new RequestManager(eventBus);
    }

    @Provides
    @Singleton
    CurrentUserViewModel provideCurrentUserViewModel() {
        return new CurrentUserViewModel();
    }

    /**
     * Hands out the existing FleetFormat.INSTANCE object, so every injection gets that one object
     * whether or not the binding is scoped.
     */
    @Provides
    @Singleton
    FleetFormat provideFleetFormat() {
        return FleetFormat.INSTANCE;
    }

    /**
     * Binds the UserRepository interface to the UserDataProvider singleton. Both types therefore
     * resolve to the same object, and state written through one is seen through the other.
     */
    @Provides
    @Singleton
    UserRepository provideUserRepository(UserDataProvider userDataProvider) {
        return userDataProvider;
    }

    @Provides
    @Singleton
    TrackingDataHandler provideTrackingDataHandler(SharedPreferences sharedPreferences) {
        return new TrackingDataHandler(sharedPreferences);
    }

    /**
     * The AnalyticsWrapper receives the same UserDataProvider singleton, plus a
     * TrackingDataHandler built over the injected SharedPreferences.
     */
    @Provides
    @Singleton
    AnalyticsWrapper provideAnalytics(UserDataProvider userDataProvider,
                                      TrackingDataHandler trackingDataHandler) {
        return new AnalyticsWrapper(userDataProvider, trackingDataHandler);
    }

    @Provides
    @Singleton
    PushNotificationWrapper providePushNotificationWrapper() {
        return PushNotificationWrapper.INSTANCE;
    }

    @Provides
    @Singleton
    FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    @Provides
    @Singleton
    PayPalHandler providePayPalHandler() {
        return PayPalHandler.INSTANCE;
    }

    @Provides
    @Singleton
    FleetLocalConfig provideFleetLocalConfig(Context context) {
        return new FleetLocalConfig(context);
    }

    @Provides
    @Singleton
    CustomerConfiguration provideCustomerConfiguration(FleetAPI fleetAPI, Context context) {
        String json = InputStreamKt.getString(context.getResources().openRawResource(R.raw.configuration));
        FleetConfig localConfig = new Gson().fromJson(json, FleetConfig.class);
        return new CustomerConfigurationImpl(fleetAPI, localConfig);
    }

    @Provides
    @Singleton
    WunderAnalytics provideWunderAnalytics() {return new WunderAnalytics();}

    @Provides
    @Singleton
    StatusBarHandler provideStatusBarHandler(UiKit uiKit) {
        return new StatusBarHandler(uiKit);
    }

    /**
     * The constructor call passes statusBarHandler before context, unlike this method's parameter
     * list. Dagger matches parameters by type, so their order here is free, but the order in the
     * constructor call must be kept.
     */
    @Provides
    @Singleton
    VerificationHandler provideVerificationHandler(ActivityAccessor activityAccessor,
                                                   WunderLogger log,
                                                   PushNotificationWrapper pushNotificationWrapper,
                                                   UiKit uiKit,
                                                   UserDataProvider userDataProvider,
                                                   SharedPreferences sharedPreferences,
                                                   Context context,
                                                   StatusBarHandler statusBarHandler) {
        return new VerificationHandler(activityAccessor, log, pushNotificationWrapper, uiKit, userDataProvider, sharedPreferences, statusBarHandler, context);
    }

    /**
     * Takes the Application directly and uses its application context instead of the Context
     * binding. Both yield the application context.
     */
    @Provides
    @Singleton
    NetworkStatusTracker provideNetworkTracker(Application application) {
        return new NetworkStatusTracker(application.getApplicationContext());
    }

    /**
     * Depends on CustomerConfiguration, so the first MapMarkerManager request also triggers the
     * configuration parse in provideCustomerConfiguration if that has not happened yet.
     */
    @Provides
    @Singleton
    MapMarkerManager provideMapMarkerManager(CustomerConfiguration customerConfiguration) {
        return new MapMarkerManager(customerConfiguration);
    }

    /**
     * Returns null until setAggregatorEntryPoint has been called.
     */
    public static AggregatorEntryPoint getAggregatorEntryPoint() {
        return aggregatorEntryPoint;
    }

    /**
     * Overwrites the process-wide static field. A second call replaces the earlier entry point for
     * every later getter call.
     */
    public static void setAggregatorEntryPoint(AggregatorEntryPoint aggregatorEntryPoint) {
        ApplicationModule.aggregatorEntryPoint = aggregatorEntryPoint;
    }
}
