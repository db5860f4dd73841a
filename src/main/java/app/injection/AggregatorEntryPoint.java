/*
 * Declares one void inject method for each of a set of application types, and each takes an object
 * that already exists, the shape Dagger uses for member injection into objects it did not
 * construct. No state lives here. An implementation is stored through
 * ApplicationModule.setAggregatorEntryPoint and read back through getAggregatorEntryPoint, which
 * returns null until the setter has run, so code that fetches it earlier has nothing to call
 * inject on.
 */
package app.injection;

import app.AppEvent;
import app.CarSharingApplication;
import app.ChooserPopup;
import app.api.fleetbird.ApiAdapterFleetbird;
import app.api.wunder.StripeCardPaymentRegistration;
import app.communication.HttpRequestBuilder;
import app.communication.WebViewJSInterface;
import app.communication.requests.BaseRequest;
import app.communication.requests.CarReservationHandlingRequest;
import app.features.CallFeature;
import app.features.WebFeature;
import app.global.CurrentUserViewModel;
import app.global.DeeplinkManager;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.TimeManager;
import app.global.UserDataProvider;
import app.handler.HelmetCheckHandler;
import app.handler.PrivacySettingsHandler;
import app.handler.support.SupportPromptHandler;
import app.map.MapMarker;
import app.map.MapMarkerCity;
import app.map.MapMarkerContainerHexGrid;
import app.map.MapMarkerController;
import app.map.MapMarkerGraphicProvider;
import app.map.MapPolygonController;
import app.model.Reservation;
import app.panelview.PanelController;
import app.panelview.PanelControllerMainMenu;
import app.panelview.PanelControllerRegistrationCardData;
import app.panelview.PanelFragment;
import app.pushnotification.PushNotificationWrapper;
import app.tracking.AdjustTracker;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;
import app.util.camera.CameraX;

/**
 * Every method has the name inject and differs only by parameter type, so covering a new type
 * means adding one more overload whose sole parameter is that type.
 */
public interface AggregatorEntryPoint {

    void inject(AppEvent appEvent);

    /**
     * Nested types such as CarSharingApplication.AppProvider and
     * MapMarkerGraphicProvider.MarkerGraphicBuilder are written through their outer class and need
     * their own overload, just like top-level types.
     */
    void inject(CarSharingApplication.AppProvider appProvider);

    void inject(ChooserPopup chooserPopup);

    void inject(ApiAdapterFleetbird apiAdapterFleetbird);

    void inject(StripeCardPaymentRegistration stripeCardPaymentRegistration);

    void inject(HttpRequestBuilder httpRequestBuilder);

    void inject(WebViewJSInterface webViewJSInterface);

    void inject(BaseRequest baseRequest);

    void inject(CarReservationHandlingRequest carReservationHandlingRequest);

    void inject(CallFeature callFeature);

    void inject(WebFeature webFeature);

    void inject(CurrentUserViewModel currentUserViewModel);

    void inject(DeeplinkManager deeplinkManager);

    void inject(LocationDataProvider locationDataProvider);

    void inject(TextProvider textProvider);

    void inject(TimeManager timeManager);

    void inject(UserDataProvider userDataProvider);

    void inject(HelmetCheckHandler helmetCheckHandler);

    void inject(PrivacySettingsHandler privacySettingsHandler);

    void inject(SupportPromptHandler supportPromptHandler);

    /**
     * Java picks an overload by the argument's compile-time type. An object passed through a
     * variable declared as another listed type therefore goes to that type's overload instead of
     * its own.
     */
    void inject(MapMarker mapMarker);

    void inject(MapMarkerCity mapMarkerCity);

    void inject(MapMarkerContainerHexGrid mapMarkerContainerHexGrid);

    void inject(MapMarkerController mapMarkerController);

    void inject(MapMarkerGraphicProvider.MarkerGraphicBuilder markerGraphicBuilder);

    void inject(MapMarkerGraphicProvider mapMarkerGraphicProvider);

    void inject(MapPolygonController mapPolygonController);

    /**
     * Model objects such as Reservation are listed as well, so a Reservation reaches this entry
     * point only when some caller passes it in after creating it.
     */
    void inject(Reservation reservation);

    void inject(PanelController panelController);

    void inject(PanelControllerMainMenu panelControllerMainMenu);

    void inject(PanelControllerRegistrationCardData panelControllerRegistrationCardData);

    void inject(PanelFragment panelFragment);

    void inject(PushNotificationWrapper pushNotificationWrapper);

    void inject(AdjustTracker adjustTracker);

    void inject(AnalyticsWrapper analyticsWrapper);

    void inject(TrackingManager trackingManager);

    void inject(CameraX cameraX);


}
