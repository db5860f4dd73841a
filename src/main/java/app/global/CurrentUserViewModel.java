/*
 * Keeps the signed-in user, their current reservation and its vehicle in memory, refreshed from
 * event bus events, and emits an `Update` signal through a `BehaviorSubject` whenever any of them
 * changes. Login, user-update and logout events feed `setCurrentUser`. That chains to
 * `setCurrentReservation`, which fetches the reservation and stores its id in shared preferences,
 * and then to `setCurrentVehicle`, which subscribes to the vehicle stream. Public queries such as
 * `getCurrentUser` and `isReservationActive` read the stored account and the reservation handler
 * rather than these cached fields. The constructor injects fields and then registers on the bus,
 * so events arrive from creation on.
 */
package app.global;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.navigation.Navigation;

import app.ActivityAccessor;
import app.Events;
import app.R;
import app.api.ApiAdapter;
import app.banner.global.GlobalBanner;
import app.banner.global.GlobalBannerType;
import app.banner.map.VerificationHandler;
import app.communication.requests.CarReservationHandlingRequest;
import app.communication.responses.CarReservationHandlingResponse;
import app.controller.ReservationController;
import app.controller.vehicle.VehicleController;
import app.extension.ReservationKt;
import app.fragment.BasePanelFragmentDirections;
import app.handler.CheckpointHandler;
import app.handler.ReservationHandler;
import app.injection.ApplicationModule;
import app.model.Reservation;
import app.model.UserAccount;
import app.prebooking.PreBookingViewModel;
import app.tracking.AnalyticsWrapper;
import app.vehicle.VehicleBase;

import com.sysarel.businesscomponents.configuration.FleetLocalConfig;
import com.sysarel.common.util.navigation.NavigationExtKt;
import com.sysarel.core.data.repository.CustomerConfiguration;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.configuration.ApiConfiguration;
import com.sysarel.fleetapi.configuration.Credential;
import com.sysarel.fleetapi.model.CheckpointTrigger;
import com.sysarel.fleetapi.persistence.AppDatabase;
import com.sysarel.lib_logger.WunderLogger;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This class acts as a data buffer for the current user and its reservation.
 */
public class CurrentUserViewModel {

    /**
     * Zero ids act as "none"; zero is also the default returned when no reservation id has been
     * stored.
     */
    private static final long NO_VEHICLE = 0;
    private static final long NO_RESERVATION = 0;

    @Inject
    protected ActivityAccessor activityAccessor;

    @Inject
    protected LocationDataProvider locationDataProvider;

    @Inject
    protected ReservationController reservationController;

    @Inject
    protected VehicleController vehicleController;

    @Inject
    protected FleetAPI fleetAPI;

    @Inject
    protected UserDataProvider userDataProvider;

    @Inject
    protected AnalyticsWrapper analytics;

    @Inject
    protected EventBus bus;

    @Inject
    protected Context context;

    @Inject
    protected WunderLogger log;

    @Inject
    protected ApiAdapter api;

    @Inject
    protected FleetLocalConfig localConfig;
    @Inject
    protected CustomerConfiguration remoteConfig;

    @Inject
    protected VerificationHandler verificationHandler;


    /**
     * Keeps the latest `Update` and replays it to each new subscriber, so an observer that
     * subscribes late still sees that a change happened.
     */
    private final BehaviorSubject<Update> onUpdate = BehaviorSubject.create();

    /**
     * Last user passed to `setCurrentUser`; incoming login events are compared against it, and it
     * supplies the user id for reservation lookups.
     */
    private UserAccount cachedCurrentUser;

    private Reservation cachedCurrentReservation;
    private VehicleBase cachedCurrentVehicleBase;

    private Disposable vehicleObserver;

    /**
     * Injection must come before `register`, because `bus` is null until the injector fills it.
     */
    public CurrentUserViewModel() {
        ApplicationModule.getAggregatorEntryPoint().inject(this);
        bus.register(this);
    }

    /**
     * Runs only if the garbage collector finalizes this object. It drops the vehicle subscription,
     * clears the cache through `setCurrentUser(null)`, which also resets the pre-booking flag, and
     * then leaves the bus.
     */
    @Override
    protected void finalize() throws Throwable {
        clearCurrentSession();
        bus.unregister(this);
        super.finalize();
    }

    /**
     * Reads the stored account on every call instead of `cachedCurrentUser`, and logs each read.
     */
    public UserAccount getCurrentUser() {
        UserAccount user = UserAccount.get(context);
        log.debug("CurrentUserViewModel getCurrentUser: " + user);
        return user;
    }

    /**
     * The banner refresh uses reference inequality, while the reservation reload uses
     * `UserAccount.equal`. For example, a new but equal user object refreshes the banner only.
     * Going from null to a user with reservation id 42 posts an update and calls
     * `setCurrentReservation(42)`.
     */
    private void setCurrentUser(UserAccount user) {
        UserAccount old = cachedCurrentUser;
        cachedCurrentUser = user;
        if (old != user && activityAccessor.getCurrentActivity() != null && activityAccessor.getCurrentActivity().getResources() != null) {
            // Set banner on map only if something has changed
            verificationHandler.updateBannerAsync(user);
        }
        if (!UserAccount.equal(old, user)) {

            postDataUpdate();
            // A null user or a null reservation id both become `NO_RESERVATION`.
            setCurrentReservation(user != null ? (user.getReservationId() != null ? user.getReservationId() : NO_RESERVATION) : NO_RESERVATION);
        }
        if(user != null){
            // Evaluated on every call, changed or not: the flag is true while the user's
            // pre-booking has a rental agreement id.
            PreBookingViewModel.Companion.setPreBookingTripRunning(user.getPreBooking().getRentalAgreementId() != null);
        }else{
            PreBookingViewModel.Companion.setPreBookingTripRunning(false);
        }
    }


    /**
     * Builds its result from `ReservationHandler`'s active reservation, converted on each call,
     * and only while a stored user exists; it does not read `cachedCurrentReservation`.
     */
    private Reservation getCurrentReservation() {
        if (isUserAuthorized() && ReservationHandler.INSTANCE.getActiveReservation() != null) {
            return ReservationKt.toLegacyReservation(ReservationHandler.INSTANCE.getActiveReservation(), log);
        } else {
            return null;
        }
    }

    private void setCurrentReservation(long reservationId) {
        // This preference holds the last reservation id set by the success callback below;
        // `continueFlow` resets it to zero.
        SharedPreferences preferences = context.getSharedPreferences("com.kruiser.app", Context.MODE_PRIVATE);
        long latestId = preferences.getLong("car.reservation.current.id", NO_RESERVATION);

        // A zero id sends an update request for the last stored reservation while a user is
        // signed in, and clears the vehicle; a nonzero id requires a non-null cached user.
        if (reservationId == NO_RESERVATION) {
            if (cachedCurrentUser != null) new CarReservationHandlingRequest().updateReservation(latestId);
            setCurrentVehicle(NO_VEHICLE);

        } else {
            // The lookup is asynchronous. On success it stores the reservation, copies its id into
            // the cached user, persists the id and posts an update before loading the vehicle. On
            // failure it only logs, leaving the previous reservation cached.
            reservationController.getReservation(cachedCurrentUser.getUserId(), reservationId, (reservation) -> {

                cachedCurrentReservation = reservation;
                cachedCurrentUser.setReservationId(cachedCurrentReservation.getId());

                preferences.edit().putLong("car.reservation.current.id", cachedCurrentReservation.getId()).apply();

                postDataUpdate();
                setCurrentVehicle(cachedCurrentReservation.getCarId());
                return Unit.INSTANCE;
            }, e -> {
                log.error(e);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Replies with null when no active reservation exists; otherwise the API fetches the vehicle
     * by the reservation's car id and answers the callback itself.
     */
    public void getCurrentVehicle(ApiAdapter.OnFetchVehicle callback) {
        Reservation reservation = getCurrentReservation();
        if (reservation == null || !isReservationActive()) {
            callback.onFetch(null);
        } else {
            long id = reservation.getCarId();
            api.getVehicle(id, callback);
        }
    }

    public boolean isUserAuthorized(){
        return getCurrentUser() != null;
    }

    /**
     * A signed-out state counts as blocked, so this returns true whenever no stored user exists.
     */
    public boolean isUserBlocked(){
        if(!isUserAuthorized()){
            return true;
        }else{
            if(getCurrentUser() != null){
                return getCurrentUser().isBlocked();
            }else {
                return true;
            }
        }
    }

    public boolean isReservationActive(){
        return getCurrentReservation() != null;
    }

    /**
     * With cached vehicle 7: an id of 7 returns at once, 0 clears the cache and posts an update,
     * and 9 replaces the subscription. With no cached vehicle, an id of 0 matches the first test
     * and returns silently.
     */
    private void setCurrentVehicle(long vehicleId) {
        if (vehicleId == (cachedCurrentVehicleBase != null ? cachedCurrentVehicleBase.getVehicleId() : NO_VEHICLE)) {
            return;
        } else if (vehicleId == NO_VEHICLE) {
            cachedCurrentVehicleBase = null;
            postDataUpdate();
            return;
        }

        // The old subscription is disposed first, so late emissions for the previous vehicle
        // cannot overwrite the cache.
        if (vehicleObserver != null) {
            vehicleObserver.dispose();
            vehicleObserver = null;
        }

        vehicleObserver = vehicleController.getVehicleById(vehicleId).subscribe((vehicle) -> {
            cachedCurrentVehicleBase = vehicle;
            postDataUpdate();
        }, log::error);
    }

    public boolean isInRegistrationProcess() {
        return userDataProvider.isInRegistrationProcess();
    }

    /**
     * `Update` holds no data of its own; its getters read the fields when called, so subscribers
     * see the current values, not those at posting time.
     */
    private void postDataUpdate() {
        // Post the update so that it isn't lost
        onUpdate.onNext(new Update());
    }


    /**
     * Disposing first keeps a pending emission from refilling the vehicle. `setCurrentUser(null)`
     * nulls the cached user before any zero-id reservation handling, so no update request is sent.
     * The reservation is nulled here because the zero-id path leaves it untouched.
     */
    private void clearCurrentSession() {
        if (vehicleObserver != null) {
            vehicleObserver.dispose();
            vehicleObserver = null;
        }

        setCurrentUser(null);
        cachedCurrentReservation = null;
        cachedCurrentVehicleBase = null;
    }

    //////////////////////////////////////////////////////
    ////////////// User Subscribing
    /////////////////////////////////////////////


    @Subscribe
    public void onEventLogin(Events.UserLogInEvent event){
        // Returns early when `equalAttributes` reports that the incoming user matches the cached
        // one, so neither tokens nor events are touched.
        if (UserAccount.equalAttributes(event.user(), cachedCurrentUser)) return;

        UserAccount newUser = event.user();

        // A null user blanks both tokens; a first login sets both; a changed login sets only the
        // tokens that differ. For example, with the same V1 token and a new V4 token, only the V4
        // call runs.
        if (newUser == null) {
            ApiConfiguration.INSTANCE.setAuthentication(ApiConfiguration.ApiVersion.VERSION_3, Credential.AuthenticationType.BEARER, "");
            ApiConfiguration.INSTANCE.setAuthentication("");
        } else if (cachedCurrentUser != null) {
            if (!Objects.equals(cachedCurrentUser.getAccessTokenV1(), newUser.getAccessTokenV1())) {
                ApiConfiguration.INSTANCE.setAuthentication(ApiConfiguration.ApiVersion.VERSION_3, Credential.AuthenticationType.BEARER, newUser.getAccessTokenV1());
            }
            if (!Objects.equals(cachedCurrentUser.getAccessTokenV4(), newUser.getAccessTokenV4())) {
                ApiConfiguration.INSTANCE.setAuthentication(newUser.getAccessTokenV4());
            }
        } else {
            ApiConfiguration.INSTANCE.setAuthentication(ApiConfiguration.ApiVersion.VERSION_3, Credential.AuthenticationType.BEARER, newUser.getAccessTokenV1());
            ApiConfiguration.INSTANCE.setAuthentication(newUser.getAccessTokenV4());
        }

        // The cache is updated before the user-changed event goes out, so listeners see the new
        // state.
        setCurrentUser(newUser);
        postUserUpdate();
    }

    /**
     * Unlike login, this path does no equality check and no token update, and always posts the
     * user-changed event.
     */
    @Subscribe
    public void onEventUserUpdate(Events.UserDataUpdateEvent event) {
        setCurrentUser(event.user());
        postUserUpdate();
    }

    /**
     * Runs on the main thread and clears authentication and the local database before clearing the
     * cache and notifying listeners.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogout(Events.UserLogOutEvent event){
        ApiConfiguration.INSTANCE.clearAuthentication();
        AppDatabase.Companion.clearAllTables();
        clearCurrentSession();
        postUserUpdate();
    }

    //////////////////////////////////////////////////////
    ////////////// Reservation Subscribing
    /////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActiveReservation(Events.ReservationActiveUpdateEvent event){
        Reservation reservation = event.activeReservation();
        setCurrentReservation(reservation != null ? reservation.getId() : NO_RESERVATION);
    }

    /**
     * Acts only on `UpdateReservation` responses, and only once the handler has no active
     * reservation. A ride-ended checkpoint survey navigates the panel to the checkpoint screen;
     * both other callbacks call `continueFlow`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCarReservationHandlingResponse(CarReservationHandlingResponse response) {
        if (response.requestType == Reservation.CarReservationHandlingType.UpdateReservation) {
            if (ReservationHandler.INSTANCE.getActiveReservation() == null) {
                CheckpointHandler.INSTANCE.getCheckpoint(CheckpointTrigger.RIDE_ENDED, survey -> {
                    NavigationExtKt.safelyNavigate(
                            Navigation.findNavController(activityAccessor.getCurrentActivity(), R.id.nav_host_fragment_panel),
                            BasePanelFragmentDirections.Companion.actionBasePanelFragmentToInAppCheckpointFragment(survey)
                    );
                    return Unit.INSTANCE;
                }, () -> {
                    continueFlow();
                    return Unit.INSTANCE;
                }, () -> {
                    continueFlow();
                    return Unit.INSTANCE;
                });
            }
        }
    }

    private void continueFlow() {
        SharedPreferences preferences = context.getSharedPreferences("com.kruiser.app", Context.MODE_PRIVATE);
        // A stored id of zero means no reservation, so nothing is reset. After a logout there is
        // no cached user and nothing to look up.
        if (cachedCurrentUser == null) return;
        // Looks up the stored id for the cached user. For example, with stored id 42 a successful
        // conversion clears the cached reservation and stores zero, so a later zero-id update
        // request targets 0 instead of 42.
        long reservationId = preferences.getLong("car.reservation.current.id", NO_RESERVATION);
        ReservationHandler.INSTANCE.getReservationById(cachedCurrentUser.getUserId(), reservationId, fleetAPI, (it) -> {
            Reservation reservation = reservationId != NO_RESERVATION ? ReservationKt.toLegacyReservation(it, log) : null;
            if (reservation != null && getCurrentUser() != null) {
                cachedCurrentReservation = null;
                preferences.edit().putLong("car.reservation.current.id", NO_RESERVATION).apply();
            }
            return Unit.INSTANCE;
        }, (e) -> {
            // Failures without an underlying error are ignored; the others show an error banner
            // and are logged.
            if (e.getError() != null) {
                GlobalBanner.INSTANCE.showGlobalBanner(context.getString(R.string.alert_error_title), e.getMessage(), GlobalBannerType.ERROR);
                log.error(e.getError());
            }

            return Unit.INSTANCE;
        });
    }


    //////////////////////////////////////////////////////
    ////////////// Data Update Posting
    /////////////////////////////////////////////


    private void postUserUpdate() {
        bus.post(new EventActiveUserChanged(this));
    }



    /**
     * Event carrying the model whose user changed; its field is final and set once.
     */
    public static class EventActiveUserChanged {
        public final CurrentUserViewModel model;
        public EventActiveUserChanged(CurrentUserViewModel model) {
            this.model = model;
        }
    }

    /**
     * Inner class reading the outer fields live. `hasActiveReservation` needs both a reservation
     * and a vehicle, so it stays false after the reservation loads until the vehicle stream first
     * emits.
     */
    public class Update {
        public UserAccount getCurrentUser() {
            return cachedCurrentUser;
        }

        public Reservation getCurrentReservation() {
            return cachedCurrentReservation;
        }

        public VehicleBase getCurrentVehicle() {
            return cachedCurrentVehicleBase;
        }

        public boolean hasActiveReservation() {
            return cachedCurrentReservation != null && cachedCurrentVehicleBase != null;
        }
    }
}
