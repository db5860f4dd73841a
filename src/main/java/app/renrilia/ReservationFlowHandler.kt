/*
 * Drives the rental steps around the vehicle sheet through ReservationViewModel's static hooks.
 * init installs these hooks, so it must run before the sheet fires them. Starting runs a chain:
 * checkTermsOfService, askPreRideQuestions, offerAddon, startRide. Each step either calls the next
 * one directly or stores it in a MutableState callback and expands a sheet that VehicleView
 * composes with that callback. Ending runs beforeEnd, which opens the helmet check, the end sheet
 * or the after-rental picture. A picture end is remembered in endingReservationId so afterEnd can
 * navigate to the rating. Every launch uses the scope that init last received.
 */
package app.renrilia

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.Navigation
import app.ActivityAccessor
import app.R
import app.fragment.BasePanelFragmentDirections
import app.global.CurrentUserViewModel
import app.global.LocationDataProvider
import app.global.TextProvider
import app.handler.ReservationHandler
import app.handler.TermsOfServiceHandler
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.feature_end_ride.EndRideSheetModel
import com.sysarel.feature_hardware_actions.model.HardwareActionSheetModel
import com.sysarel.feature_select_payment_sheet.sheet.SelectPaymentProfileSheetState
import com.sysarel.feature_terms_of_service.TermsOfServiceSheetState
import com.sysarel.feature_vehicle_sheet.model.RenriLiaModel
import com.sysarel.feature_vehicle_sheet.model.ReservationState
import com.sysarel.feature_vehicle_sheet.model.getSheetReservationState
import com.sysarel.feature_vehicle_sheet.sheetViewModel
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.FleetAddon
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.mapmarker.MapMarkerManager
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the rental around the vehicle sheet: it answers the sheet's before hooks (terms of service,
 * pre-ride questions and add-on before a start, the helmet check and the after-rental picture
 * before an end), keeps the action sheets' states, and stores what the backend answered.
 */
class ReservationFlowHandler @Inject constructor(
    val activityAccessor: ActivityAccessor,
    private val currentUserViewModel: CurrentUserViewModel,
    val customerConfiguration: CustomerConfiguration,
    private val locationDataProvider: LocationDataProvider,
    private val termsOfServiceHandler: TermsOfServiceHandler,
    private val textProvider: TextProvider,
    val log: WunderLogger,
    private val fleetAPI: FleetAPI,
    val mapMarkerManager: MapMarkerManager,
) {
    /**
     * Compose state: setting it composes the hardware action sheet in VehicleView, and null
     * removes the sheet.
     */
    var hardwareActionsModel: HardwareActionSheetModel? by mutableStateOf(null)
    val vehicleInteractionsState = WunderBottomSheetState()
    val reservationTimePickerSheetState = WunderBottomSheetState()
    val selectPaymentProfileSheetState = SelectPaymentProfileSheetState()
    val termsOfServiceState = TermsOfServiceSheetState()
    var locationTitle: String? by mutableStateOf(null)
    /**
     * Holds the step to run once the terms are accepted; it is a no-op until checkTermsOfService
     * sets it.
     */
    val onTermsOfServiceAccepted: MutableState<() -> Unit> = mutableStateOf({})
    val helmetCheckSheetState = WunderBottomSheetState()
    /**
     * The helmet sheet's end button sets this so the next beforeEnd skips the check. beforeEnd
     * resets it whenever it gets past the check.
     */
    var helmetCheckEndRide: Boolean = false
    val addonSheetState = WunderBottomSheetState()
    /**
     * Both addon callbacks end in startRide. offerAddon sets them again on each offer, so they use
     * the current model.
     */
    val onAddonSheetBooked: MutableState<(FleetAddon) -> Unit> = mutableStateOf({})
    val onAddonSheetDismissed: MutableState<() -> Unit> = mutableStateOf({})
    val preRideQuestionSheet = WunderBottomSheetState()
    val onPreRideQuestionsNext: MutableState<() -> Unit> = mutableStateOf({})
    /**
     * Non-null only after beforeEnd chose the end sheet; clearReservationData nulls it, which
     * removes the sheet.
     */
    var endRideSheetModel: EndRideSheetModel? by mutableStateOf(null)

    /**
     * A no-op until init, so errors reported before then are dropped.
     */
    private var bannerError: (String?, Any?) -> Unit = { _, _ -> }
    /**
     * init replaces this with the caller's scope, so sheet launches stop once that scope is
     * cancelled.
     */
    private var scope: CoroutineScope = MainScope()

    /** The ride whose after-rental picture is being taken; its end leads to the rating. */
    private var endingReservationId: Long? = null

    /**
     * Read fresh on each use. It is null while no model is set, which makes most actions here
     * return early.
     */
    private val model: RenriLiaModel? get() = RenriLiaFragment.renriLiaModel.value

    @Suppress("UNUSED_PARAMETER")
    fun init(onBannerError: (String?, Any?) -> Unit, scope: CoroutineScope, view: View) {
        bannerError = onBannerError
        this.scope = scope
        // With no configured durations, the reservation goes straight through with 0L; otherwise
        // the time picker opens and reserves on its own.
        ReservationViewModel.onBeforeReservationReserve = {
            if (customerConfiguration.remoteConfig.reservation.durations.isEmpty()) {
                ReservationViewModel.onReadyReservationReserve(0L)
            } else {
                scope.launch { reservationTimePickerSheetState.expand() }
            }
        }
        ReservationViewModel.onBeforeReservationStart = ::checkTermsOfService
        // Park and unpark need no extra step and continue at once.
        ReservationViewModel.onBeforeReservationPark = { ReservationViewModel.onReadyReservationPark() }
        ReservationViewModel.onBeforeReservationUnpark = { ReservationViewModel.onReadyReservationUnpark() }
        ReservationViewModel.onBeforeReservationEnd = ::beforeEnd
        // The time picker reserves on its own: the sheet then reloads the reservation, which ends its
        // buttons' loading.
        ReservationViewModel.onAfterReservationReserve = ReservationSetHandler(scope, this).let { setReservation ->
            { reservation ->
                setReservation(reservation)
                val userId = model?.userId?.value
                val reservationId = reservation.reservationId
                if (userId != null && reservationId != null) sheetViewModel.getReservation(userId, reservationId)
            }
        }
        // Each after-hook gets this handler and the scope that init received.
        ReservationViewModel.onAfterReservationStart = ReservationStartHandler(scope, this)
        ReservationViewModel.onAfterReservationPark = ReservationSetHandler(scope, this)
        ReservationViewModel.onAfterReservationUnpark = ReservationSetHandler(scope, this)
        ReservationViewModel.onAfterReservationEnd = ReservationEndedHandler(scope, this)
    }

    fun onBannerError(title: String?, payload: Any?) = bannerError(title, payload)

    fun startHardwareActions() {
        // Without a user id or a reservation id, no hardware sheet opens.
        val userId = model?.userId?.value ?: return
        val reservationId = model?.reservation?.value?.reservationId ?: return
        hardwareActionsModel = HardwareActionSheetModel(userId, reservationId)
        scope.launch { vehicleInteractionsState.expand() }
    }

    /**
     * The payment sheet opens with the current profile's address id, or null when there is none.
     */
    suspend fun startSelectPaymentMethod() =
        selectPaymentProfileSheetState.show(model?.paymentProfile?.value?.address?.addressId)

    fun startHelmetCheck() {
        scope.launch { helmetCheckSheetState.expand() }
    }

    /** A location with terms the user has not accepted yet shows them first. */
    private fun checkTermsOfService(model: RenriLiaModel) {
        // A user without a location id maps to 0, which skips the terms and goes straight to the
        // questions.
        val locationId = currentUserViewModel.currentUser?.locationId ?: 0
        if (locationId == 0) return askPreRideQuestions(model)
        // A failed terms lookup also continues to the questions, so the start goes on without
        // showing terms.
        termsOfServiceHandler.requestTermsOfServiceForLocation(locationId, onSuccess = { terms ->
            locationTitle = locationDataProvider.territoryList.firstOrNull { it.territoryId == terms.locationId }?.name
            onTermsOfServiceAccepted.value = { askPreRideQuestions(model) }
            scope.launch { termsOfServiceState.show(terms) }
        }, onError = { askPreRideQuestions(model) })
    }

    private fun askPreRideQuestions(model: RenriLiaModel) {
        val reservation = customerConfiguration.remoteConfig.reservation
        // Any one of the four configured questions is enough to show the sheet; with none, the
        // flow moves on at once.
        if (reservation.preRideQuestion1 || reservation.preRideQuestion2 || reservation.preRideQuestion3 || reservation.preRideQuestion4) {
            onPreRideQuestionsNext.value = { offerAddon(model) }
            scope.launch { preRideQuestionSheet.expand() }
        } else {
            offerAddon(model)
        }
    }

    private fun offerAddon(model: RenriLiaModel) {
        // No vehicle, or a vehicle with null or empty addons, starts the ride with no addon.
        if (model.vehicle.value?.fleetAddons.isNullOrEmpty()) return startRide(model, emptyList())
        // listOfNotNull turns a null addon id into an empty list.
        onAddonSheetBooked.value = { addon -> startRide(model, listOfNotNull(addon.fleetAddonId)) }
        onAddonSheetDismissed.value = { startRide(model, emptyList()) }
        scope.launch { addonSheetState.expand() }
    }

    private fun startRide(model: RenriLiaModel, fleetAddons: List<Long>) {
        // Without a user or a vehicle, the start stops here with no message.
        val userId = model.userId.value ?: return
        val vehicle = model.vehicle.value ?: return
        sheetViewModel.startRide(
            userId = userId,
            vehicleId = vehicle.vehicleId,
            reservationId = model.reservation.value?.reservationId,
            billingAddressId = model.paymentProfile.value?.address?.addressId,
            fleetAddons = fleetAddons,
            twoFactorAuthPin = "",
        )
    }

    /**
     * With the helmet check on, the user confirms it first (its sheet calls this again). A ride
     * then ends through the after-rental picture; a reservation not yet started through the end
     * sheet.
     */
    private fun beforeEnd() {
        // Example: the helmet check is on, the ride has started and the flag is false, so the
        // check opens. Its end button sets the flag and calls the hook again, which now passes. A
        // reservation still RESERVED never gets the check.
        if (!helmetCheckEndRide && customerConfiguration.remoteConfig.vehicle.helmetCheck && model?.reservation?.value?.getSheetReservationState() != ReservationState.RESERVED) {
            return HelmetCheckLauncher(scope, this).invoke()
        }
        // Reset so the next end asks for the check again.
        helmetCheckEndRide = false
        val reservation = model?.reservation?.value ?: return
        val activity = activityAccessor.currentActivity
        // A reservation not yet started, or no activity to navigate from, uses the end sheet.
        if (reservation.getSheetReservationState() == ReservationState.RESERVED || activity == null) {
            val endRideSheet = EndRideSheetModel()
            endRideSheetModel = endRideSheet
            scope.launch { endRideSheet.state.expand() }
        } else {
            // Remembered so afterEnd recognises the end that came through the picture screen.
            endingReservationId = reservation.reservationId
            // A reservation without an id navigates with 0L.
            Navigation.findNavController(activity, R.id.nav_host_fragment_panel).safelyNavigate(
                BasePanelFragmentDirections.actionBasePanelFragmentToAfterRentalPictureFragment(reservation.reservationId ?: 0L)
            )
        }
    }

    fun endRide(isLoading: MutableState<Boolean>, isCancellable: MutableState<Boolean>, scope: CoroutineScope) {
        // Without a user id or a reservation id, nothing is sent to the backend.
        val userId = model?.userId?.value ?: return
        val reservationId = model?.reservation?.value?.reservationId ?: return
        ReservationHandler.endRide(
            userId,
            reservationId,
            model?.userPosition?.value,
            EndRideStateObserver(scope, isLoading, isCancellable, this),
            fleetAPI
        )
    }

    /**
     * After a ride's end the picture screen closes and the rating opens, on the main thread: the end's
     * answer reaches the sheet's hook on the network's thread.
     */
    suspend fun afterEndReservationFlow(reservation: Reservation) = withContext(Dispatchers.Main.immediate) { afterEnd(reservation) }

    private fun afterEnd(reservation: Reservation) {
        // Only an end that went through the picture screen continues. The id is cleared first, so
        // a second answer does not navigate again.
        val reservationId = endingReservationId ?: return
        endingReservationId = null
        // With no activity, the stored id is already gone and nothing navigates.
        val activity = activityAccessor.currentActivity ?: return
        try {
            // Leaves the picture screen before the rating opens over the panel.
            Navigation.findNavController(activity, R.id.nav_host_fragment_panel).navigateUp()
            // Uses the answer's reservation id, falling back to the one stored when the picture
            // screen opened.
            AfterEndRatingNavigation(this, activity, reservation.reservationId ?: reservationId).invoke()
        } catch (exception: IllegalStateException) {
            AfterEndErrorLogger(this).invoke(exception)
        }
    }

    fun navigateToRatingFragment(activity: AppCompatActivity, reservationId: Long) {
        Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
            .safelyNavigate(BasePanelFragmentDirections.actionBasePanelFragmentToRatingFragment(reservationId))
    }

    fun clearReservationData() {
        // Without a current activity, ReservationHandler is not told; the sheet models are still
        // cleared.
        activityAccessor.currentActivity?.let { ReservationHandler.setReservation(it, null) }
        hardwareActionsModel = null
        endRideSheetModel = null
    }

    /** An open action sheet closes on back; true when one did. */
    suspend fun onBack(): Boolean {
        // The end sheet is included only while its model exists.
        val open = listOf(
            vehicleInteractionsState, reservationTimePickerSheetState, selectPaymentProfileSheetState.wunderBottomSheetState,
            termsOfServiceState.wunderBottomSheetState, helmetCheckSheetState, addonSheetState, preRideQuestionSheet,
        ).plus(listOfNotNull(endRideSheetModel?.state)).filter { it.currentValue != BottomSheetState.HIDDEN }
        // Every open sheet hides, not just the topmost one.
        open.forEach { it.hide() }
        return open.isNotEmpty()
    }
}
