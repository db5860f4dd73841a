/*
 * Hosts the vehicle bottom sheet in a ComposeView and keeps its model and sheet state in companion
 * fields, so other code can show or hide the sheet through showRenriLia and hideRenriLia.
 * onCreateView first sets up location objects, then builds a fresh model from the current user,
 * default payment profile and active reservation, starts collecting payment profile updates, and
 * only then composes the sheet, which is where the sheet state gets assigned. Each change of the
 * sheet's visible state re-runs an effect that refreshes the payment profile, the map path and the
 * selected vehicle. Location updates are requested in onResume and removed in onPause. Error
 * callbacks turn different payload types into one banner title and text.
 */
package app.renrilia

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.Events
import app.R
import app.api.ApiAdapter
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import app.banner.global.NetworkBannerViewModel
import app.extension.getVerificationStateList
import app.fragment.AfterRentalPictureFragment
import app.global.UserDataProvider
import app.handler.MapPathHandler
import app.handler.ReservationHandler
import app.panelview.PanelFragment
import app.vehicle.dto.VehicleDTO
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.sysarel.common.extension.getErrorMessageForCode
import com.sysarel.common.extension.getErrorTitleForCode
import com.sysarel.common.model.VEHICLE_ALREADY_RESERVED
import com.sysarel.common.model.VEHICLE_HAS_RUNNING_RESERVATION
import com.sysarel.common.model.VEHICLE_NOT_IN_ACTIVE_STATE
import com.sysarel.feature_vehicle_sheet.model.RenriLiaModel
import com.sysarel.feature_vehicle_sheet.sheet.VehicleBottomSheetState
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.ReservationState
import com.sysarel.fleetapi.model.User
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RenriLiaFragment : Hilt_RenriLiaFragment() {

    companion object {

        /**
         * Assigned only when the sheet is first composed; showRenriLia and hideRenriLia
         * throw if called before that.
         */
        private lateinit var renriLiaState: VehicleBottomSheetState
        /**
         * True only while the sheet is not hidden and the panel navigation sits on
         * basePanelFragment; it is recomputed on every recomposition of the sheet.
         */
        val isSheetOnBackEnabled = mutableStateOf(false)

        /**
         * Replaced with a new model each time onCreateView runs; while it is null, every reader
         * and writer in this class skips its work through safe calls.
         */
        val renriLiaModel = mutableStateOf<RenriLiaModel?>(null)

        /**
         * Returns null when the model, its reservation or the reservation state is missing.
         */
        fun getVehicleReservationState(): ReservationState? = renriLiaModel.value?.reservation?.value?.reservationState

        /**
         * A null vehicle returns null and changes nothing. Otherwise the vehicle is stored and a
         * position request is posted every time, but the sheet is only peaked when a different car
         * is shown or the sheet is hidden.
         */
        fun showRenriLia(vehicle: Vehicle?) = vehicle?.let {
            // Read before the vehicle is overwritten, so the comparison below uses the car that
            // was shown before this call.
            val shownCarId = renriLiaModel.value?.vehicle?.value?.carId
            renriLiaModel.value?.vehicle?.value = it

            Events.EventRequestPosition(VehicleDTO(it)).post()
            // Example: with car A already peaked, showRenriLia(A) only refreshes the stored
            // vehicle; showRenriLia(B), or showRenriLia(A) after the sheet was hidden, calls
            // peakAsync.
            if (shownCarId != it.carId ||
                renriLiaState.wunderBottomSheetState.currentValue == BottomSheetState.HIDDEN
            ) {
                renriLiaModel.value?.let {
                    renriLiaState.peakAsync(it)
                }
            }
        }

        fun hideRenriLia() = renriLiaState.hideAsync()
    }


    @Inject
    lateinit var api: ApiAdapter

    @Inject
    lateinit var userDataProvider: UserDataProvider

    @Inject
    lateinit var logger: WunderLogger

    @Inject
    lateinit var uiKit: UiKit

    @Inject
    lateinit var flowHandler: ReservationFlowHandler

    /**
     * Nullable, so the start and stop helpers below do nothing when no client is present.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private lateinit var locationCallback: LocationCallback
    private lateinit var locationRequest: LocationRequest

    /**
     * Scoped to the activity, so the banner view model instance is shared with other fragments of
     * the same activity.
     */
    private val networkBannerViewModel: NetworkBannerViewModel by lazy {
        ViewModelProvider(
            requireActivity()
        ).get(NetworkBannerViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(inflater.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Set before setupLocationUpdates so the location fields exist by the time onResume
            // runs.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

            // Creates the request and callback that onResume checks for before it starts updates.
            setupLocationUpdates(context)

            // Looked up through the activity's fragment manager; when it is missing, navController
            // stays null and isSheetOnBackEnabled can never become true.
            val navHostFragmentPanel =
                this@RenriLiaFragment.activity?.supportFragmentManager?.findFragmentById(R.id.nav_host_fragment_panel)
            val navController = navHostFragmentPanel?.findNavController()

            val model = renriLiaModel

            // Snapshot taken at view creation: userId is null when no user is signed in,
            // verification states fall back to an empty list, and the update interval is converted
            // from seconds to milliseconds, for example 30 becomes 30000.
            model.value = RenriLiaModel(
                vehicle = mutableStateOf(null),
                userId = mutableStateOf(userDataProvider.currentUser?.userId),
                userVerificationStates = mutableStateOf(userDataProvider.currentUser?.getVerificationStateList()
                    ?: emptyList()),
                reservation = mutableStateOf(ReservationHandler.getActiveReservation()),
                paymentProfile = mutableStateOf(userDataProvider.defaultPaymentProfile.value),
                bookableUntil = mutableStateOf(null),
                hardwareIssue = mutableStateOf(null),
                remainingClusterUsage = mutableStateOf(null),
                reservationUpdateInterval = TimeUnit.SECONDS.toMillis(
                    resources.getInteger(R.integer.config_reservation_update_interval_seconds)
                        .toLong()
                ),
            )

            // Fills the payment profile only while the model has none; see
            // PaymentProfileCollector. Collects while this view lives.
            viewLifecycleOwner.lifecycleScope.launch {
                // Runs in the view lifecycle scope, so collection stops when this view is
                // destroyed and starts again with the next view.
                userDataProvider.defaultPaymentProfile
                    .collect(PaymentProfileCollector)
            }

            setContent {
                val scope = rememberCoroutineScope()

                // remember keeps one sheet state instance for this composition; the companion
                // field is written again on each recomposition, but with that same instance. It
                // starts at PEAK only if the model already holds a vehicle.
                renriLiaState = remember {
                    VehicleBottomSheetState(
                        initialValue = if (model.value?.vehicle?.value != null) BottomSheetState.PEAK else BottomSheetState.HIDDEN,
                        scope = scope
                    )
                }

                // Reading currentValue here makes every sheet state change recompose this block
                // and restart the effect keyed on it.
                val bottomSheetCurrentState = renriLiaState.wunderBottomSheetState.currentValue
                // A new state value cancels the running effect and starts it again with the new
                // value.
                LaunchedEffect(bottomSheetCurrentState) {
                    // When hidden, the sheet's payment profile is reset to the current default and
                    // the map path is cleared.
                    if (bottomSheetCurrentState == BottomSheetState.HIDDEN) {
                        userDataProvider.defaultPaymentProfile.value?.let {
                            renriLiaState.updatePaymentProfile(it)
                        }

                        MapPathHandler.clearPath()
                    } else if (bottomSheetCurrentState == BottomSheetState.PEAK) {
                        // Same fill-only-if-empty rule as PaymentProfileCollector, so a profile
                        // already in the model is kept.
                        if (model.value?.paymentProfile?.value == null) {
                            model.value?.paymentProfile?.value =
                                userDataProvider.defaultPaymentProfile.value
                        }

                        userDataProvider.defaultPaymentProfile.value?.let {
                            renriLiaState.updatePaymentProfile(it)
                        }

                        MapPathHandler.updatePathOnVehicleUpdate(context)
                        // Each time the sheet peaks with a vehicle in the model, the API is told
                        // which vehicle is selected.
                        model.value?.vehicle?.value?.let { api.selectVehicle(it.vehicleId) }
                    }
                }

                // Example: sheet at PEAK while another panel destination is current gives false;
                // back presses only reach the sheet on the base panel.
                isSheetOnBackEnabled.value =
                    bottomSheetCurrentState != BottomSheetState.HIDDEN &&
                            navController?.currentDestination?.id == R.id.basePanelFragment

                // Direction comes from the first locale of the adjusted default list; a
                // right-to-left locale gives Rtl and every other result gives Ltr.
                val direction: LayoutDirection = when (TextUtils.getLayoutDirectionFromLocale(
                    LocaleListCompat.getAdjustedDefault()[0]
                )) {
                    View.LAYOUT_DIRECTION_RTL -> LayoutDirection.Rtl
                    else -> LayoutDirection.Ltr
                }
                CompositionLocalProvider(
                    LocalLayoutDirection provides direction
                ) {


                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // The menu and banner callbacks are wrapped in remember, so each is
                        // created once per composition and not on every recomposition.
                        VehicleView(
                            sheetState = renriLiaState,
                            controller = navController,
                            flowHandler = flowHandler,
                            onCloseActivity = { this@RenriLiaFragment.activity?.finish() },
                            onCloseMenu = remember { createOnCloseMenuCallback() },
                            onBannerSuccess = remember { createOnBannerSuccessCallback() },
                            onBannerError = remember { createOnBannerErrorCallback(context) },
                            onNoInternetConnection = {
                                networkBannerViewModel.showBanner(scope)
                            },
                            logger = logger,
                            modifier = Modifier.align(Alignment.BottomCenter)
                        )
                    }


                }
                // Runs once after the first composition; peaks the sheet only if an active
                // reservation was found when the model was built.
                LaunchedEffect(Unit) {
                    val reservation = model.value?.reservation?.value
                    if (reservation != null) {
                        scope.launch {
                            renriLiaState.wunderBottomSheetState.peak()
                        }
                    }
                }
            }
        }
    }


    /**
     * Goes back in the menu only when the fragment tagged MENU_FRAGMENT exists, is a PanelFragment
     * and is visible; in all other cases it does nothing.
     */
    private fun createOnCloseMenuCallback(): () -> Unit {
        return {
            val fragment =
                this.activity?.supportFragmentManager
                    ?.findFragmentByTag("MENU_FRAGMENT")
            val menuFragment = fragment as? PanelFragment
            if (menuFragment != null && menuFragment.isVisible) {
                menuFragment.back()
            }
        }
    }

    private fun createOnBannerSuccessCallback(): (String?, String) -> Unit {
        return { title: String?, text: String ->
            GlobalBanner.showGlobalBanner(
                title,
                text,
                GlobalBannerType.SUCCESS
            )
        }
    }

    /**
     * A title passed in by the caller always wins; only a null title is replaced by the title for
     * the payload's error code.
     */
    private fun createOnBannerErrorCallback(context: Context): (String?, Any?) -> Unit {
        return { title: String?, payload: Any? ->
            var bannerTitle: String? = title
            var text: String? = null

            val currentDestination = Navigation.findNavController(
                requireActivity(),
                R.id.nav_host_fragment_panel
            ).currentDestination

            // If the after-rental picture screen is the current panel destination, it is closed
            // before the banner is shown.
            if (currentDestination != null && currentDestination.id == R.id.afterRentalPictureFragment) {
                AfterRentalPictureFragment.closeAfterRentalIfInitialized()
            }

            // A String payload becomes the banner text unchanged, with the caller's title kept as
            // it is.
            when (payload) {
                is String -> text = payload
                is User -> {
                    if (bannerTitle == null) {
                        bannerTitle = context.getErrorTitleForCode(payload.code)
                    }
                    text = context.getErrorMessageForCode(payload.code)
                }

                is Reservation -> {
                    if (bannerTitle == null) {
                        bannerTitle = context.getErrorTitleForCode(payload.code)
                    }
                    text = context.getErrorMessageForCode(payload.code)
                }

                is FleetError -> {
                    if (bannerTitle == null) {
                        bannerTitle = context.getErrorTitleForCode(payload.code)
                    }
                    text = context.getErrorMessageForCode(payload.code)
                }

                // A null payload gets the generic network message, while the title stays whatever
                // the caller passed, possibly null.
                null -> {
                    text = context.getString(R.string.error_message_network_unknown)
                }

                else -> {
                    // Any other payload type is turned into a FleetError so that its code can
                    // drive both the title and the text.
                    val fleetError = ErrorHandler.handleResponse(payload)
                    if (bannerTitle == null) {
                        bannerTitle = context.getErrorTitleForCode(fleetError.code)
                    }
                    // Error codes that mean the vehicle can no longer be reserved
                    when (fleetError.code) {
                        // All three codes mark the reservation as unavailable; any other code
                        // takes no extra action here.
                        VEHICLE_ALREADY_RESERVED -> ReservationViewModel.onReservationUnavailable()

                        VEHICLE_HAS_RUNNING_RESERVATION -> ReservationViewModel.onReservationUnavailable()

                        VEHICLE_NOT_IN_ACTIVE_STATE -> ReservationViewModel.onReservationUnavailable()
                    }

                    text = context.getErrorMessageForCode(fleetError.code)

                    // The generic fallback exists only in this branch; the User, Reservation and
                    // FleetError branches pass on whatever getErrorMessageForCode returns.
                    if (text == null) {
                        text = context.getString(R.string.error_message_network_unknown)
                    }
                }
            }
            // Exactly one error banner is shown for each callback call, whichever branch built the
            // text.
            GlobalBanner.showGlobalBanner(
                label = bannerTitle,
                subline = text,
                type = GlobalBannerType.ERROR
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Guards against onResume running before setupLocationUpdates has set the request.
        if (::locationRequest.isInitialized)
            startLocationUpdates(locationRequest)
    }

    /**
     * Each pause removes the updates and each resume requests them again, so locations are only
     * received while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        stopLocationUpdates()
    }

    private fun startLocationUpdates(locationRequest: LocationRequest) {
        // Without a callback, neither start nor stop touches the location client.
        if (::locationCallback.isInitialized) {
            fusedLocationClient?.requestLocationUpdates(
                locationRequest,
                locationCallback,
                null
            )
        }

    }

    private fun stopLocationUpdates() {
        if (::locationCallback.isInitialized) {
            fusedLocationClient?.removeLocationUpdates(locationCallback)
        }
    }

    private fun setupLocationUpdates(context: Context) {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        // Asks for high-accuracy fixes with a 1000 ms interval and fastest interval and a 1 m
        // smallest displacement: for example, a device standing still sends no updates, and a
        // moving one sends at most about one per second.
        locationRequest = LocationRequest().apply {
            interval = 1000
            fastestInterval = 1000
            smallestDisplacement = 1f
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        locationCallback = LocationUpdateCallback()
    }
}
