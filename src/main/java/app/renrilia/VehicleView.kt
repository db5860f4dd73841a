/*
 * Stacks the vehicle sheet, its toolbar and every action sheet of ReservationFlowHandler in one
 * Box, all aligned to the bottom. Which sheets are composed follows the flow handler's state and
 * the shared model in RenriLiaFragment, so changing either adds or removes sheets on
 * recomposition. The flow handler is initialised on first composition with this composable's
 * scope. The sheets' buttons then call back into the steps it stored. A back handler routes
 * presses through the main menu, the handler's sheets and finally the vehicle sheet's own states.
 */
package app.renrilia

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.R
import app.map.VehicleViewViewModel
import app.panelview.PanelControllerMainMenu
import com.sysarel.feature_add_on.AddonActionSheet
import com.sysarel.feature_end_ride.EndRideSheet
import com.sysarel.feature_hardware_actions.HardwareActionSheet
import com.sysarel.feature_helmet_check.HelmetCheckSheet
import com.sysarel.feature_pre_ride_questions.PreRideQuestionsActionSheet
import com.sysarel.feature_reservation_time_picker.ReservationTimePickerSheet
import com.sysarel.feature_select_payment_sheet.sheet.SelectPaymentProfileSheet
import com.sysarel.feature_terms_of_service.TermsOfServiceSheet
import com.sysarel.feature_vehicle_sheet.sheet.VehicleBottomSheet
import com.sysarel.feature_vehicle_sheet.sheet.VehicleBottomSheetState
import com.sysarel.feature_vehicle_sheet.toolbar.RenriLiaToolbar
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import kotlinx.coroutines.launch

/**
 * A null controller turns the pricing, damage, login and registration clicks into no-ops, and back
 * then never navigates up.
 */
@Composable
fun VehicleView(
    sheetState: VehicleBottomSheetState,
    controller: NavController?,
    flowHandler: ReservationFlowHandler,
    onCloseActivity: () -> Unit,
    onCloseMenu: () -> Unit,
    onBannerSuccess: (String?, String) -> Unit,
    onBannerError: (String?, Any?) -> Unit,
    onNoInternetConnection: () -> Unit,
    logger: WunderLogger,
    modifier: Modifier = Modifier,
) {

    // Tied to this composition. The flow handler receives it in init, and clicks and back presses
    // launch in it.
    val coroutineScope = rememberCoroutineScope()

    // The owner is passed explicitly so a missing owner fails fast. Creation extras come from the
    // owner's defaults when it has them, otherwise empty.
    val vehicleViewModel: VehicleViewViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
        extras = LocalViewModelStoreOwner.current.let {
            if (it is HasDefaultViewModelProviderFactory)
                it.defaultViewModelCreationExtras
            else
                CreationExtras.Empty
        }
    )

    // One value sizes the toolbar and pads the sheet; change both together through this.
    val toolbarHeight: Dp = 56.dp

    // Read here because the LaunchedEffect block is not a composable context and cannot read
    // composition locals.
    val view = LocalView.current
    // Keyed on Unit, init runs once each time VehicleView enters composition. It receives this
    // composable's scope, so work it launches there is cancelled when the view leaves composition.
    LaunchedEffect(Unit) {
        flowHandler.init(onBannerError, coroutineScope, view)
    }

    // Children draw in declaration order, so the action sheets declared after the toolbar draw
    // over both it and the vehicle sheet.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        // Top padding equal to the toolbar height keeps the expanded sheet from sliding under the
        // toolbar.
        VehicleBottomSheet(
            state = sheetState,
            onClickMorePricingInfo = {
                controller?.let { vehicleViewModel.onClickPricingInfo(it) }
            },
            onBannerError = onBannerError,
            onNoInternetConnection = onNoInternetConnection,
            onClickDamageReport = {
                controller?.let { vehicleViewModel.onClickDamageReport(it) }
            },
            onClickVehicleInteractions = {
                coroutineScope.launch { flowHandler.startHardwareActions() }
            },
            onClickPayment = {
                coroutineScope.launch { flowHandler.startSelectPaymentMethod() }
            },
            onClickNotLoggedIn = {
                controller?.let { vehicleViewModel.onClickLogin(it) }
            },
            onClickRegistrationIncomplete = {
                controller?.let { vehicleViewModel.onClickRegistration(it) }
            },
            wunderLogger = logger,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    top = toolbarHeight
                )
        )

        // Declared after the sheet, so the Box draws the toolbar above it.
        RenriLiaToolbar(
            sheetState = sheetState,
            height = toolbarHeight
        )

        // Composed only while a hardware actions model is set. Clearing it removes the sheet.
        flowHandler.hardwareActionsModel?.let { hardwareActionSheetModel ->
            HardwareActionSheet(
                flowHandler.vehicleInteractionsState,
                hardwareActionSheetModel,
                onBannerError = onBannerError,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
            )
        }

        // The time picker is only composed once a user id is known; with no user, no picker
        // exists.
        RenriLiaFragment.renriLiaModel.value?.userId?.value?.let {

            // onReserved shows the success banner and then runs the after-reserve hook installed
            // by init. That hook hands the reservation to ReservationSetHandler and reloads it.
            ReservationTimePickerSheet(
                reservationTimePickerSheetState = flowHandler.reservationTimePickerSheetState,
                userId = it,
                vehicleCarId = RenriLiaFragment.renriLiaModel.value?.vehicle?.value?.carId,
                onReserved = { title, message, reservation ->
                    onBannerSuccess(title, message)
                    ReservationViewModel.onAfterReservationReserve(reservation)
                },
                onBannerError = onBannerError,
                modifier = Modifier.align(Alignment.BottomCenter)
            )

        }

        // Always composed; it becomes visible when startSelectPaymentMethod shows its state.
        SelectPaymentProfileSheet(
            flowHandler.selectPaymentProfileSheetState,
            onPaymentProfileSelected = {
                RenriLiaFragment.renriLiaModel.value?.paymentProfile?.value = it
                coroutineScope.launch {
                    // The new payment profile is stored first, so re-showing the vehicle sheet
                    // picks up the selection.
                    RenriLiaFragment.renriLiaModel.value?.vehicle?.value?.let {
                        RenriLiaFragment.showRenriLia(it)
                    }
                }
            },
            onBannerError = onBannerError,
            modifier = Modifier.align(Alignment.BottomCenter)
        )

        // Always composed. Accepting runs whatever step checkTermsOfService stored, which leads on
        // to the pre-ride questions.
        TermsOfServiceSheet(
            flowHandler.termsOfServiceState,
            flowHandler.locationTitle,
            flowHandler.onTermsOfServiceAccepted.value,
            onBannerError = onBannerError,
            modifier = Modifier.align(Alignment.BottomCenter)
        )

        // The helmet check needs an active reservation; with none, the sheet is not composed.
        RenriLiaFragment.renriLiaModel.value?.reservation?.takeIf { it.value != null }?.let {
            // The end button sets helmetCheckEndRide before calling the end hook, so beforeEnd
            // skips the check on that pass and ends the ride.
            HelmetCheckSheet(
                flowHandler.helmetCheckSheetState,
                it,
                onEndRideClick = {
                    flowHandler.helmetCheckEndRide = true
                    ReservationViewModel.onBeforeReservationEnd()
                },
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }

        // Only the first fleet addon gets a sheet. An empty or null list shows none.
        RenriLiaFragment.renriLiaModel.value?.vehicle?.value?.fleetAddons?.firstOrNull()?.let { addon ->
            AddonActionSheet(
                flowHandler.addonSheetState,
                addon,
                flowHandler.onAddonSheetBooked.value,
                flowHandler.onAddonSheetDismissed.value,
                Modifier.align(Alignment.BottomCenter)
            )
        }

        // Always composed, even with no vehicle; its next action runs the step askPreRideQuestions
        // stored, the addon offer.
        PreRideQuestionsActionSheet(
            flowHandler.preRideQuestionSheet,
            RenriLiaFragment.renriLiaModel.value?.vehicle?.value,
            flowHandler.onPreRideQuestionsNext.value,
            modifier = Modifier.align(Alignment.BottomCenter)
        )

        // Composed only while an end ride model exists.
        flowHandler.endRideSheetModel?.let { endRideSheetModel ->
            EndRideSheet(
                endRideSheetModel,
                modifier = Modifier.align(Alignment.BottomCenter)
            ) { isLoading, isCancelable ->
                flowHandler.endRide(isLoading, isCancelable, coroutineScope)
            }
        }
    }

    // While isSheetOnBackEnabled is false, this handler is off and back presses go to whatever
    // handler comes next.
    BackHandler(RenriLiaFragment.isSheetOnBackEnabled.value) {
        // Launched in the coroutine scope because onBack and the sheet calls suspend.
        coroutineScope.launch {
            // An open main menu takes priority: back only closes it and nothing else runs for that
            // press.
            if (PanelControllerMainMenu.IS_MENU_SHOWN) {
                onCloseMenu()
                return@launch
            }

            // The sheet only handles back on the base panel destination. On any other destination
            // the press goes straight to navigateUp.
            if (controller?.currentDestination?.id == R.id.basePanelFragment) {
                // when the flow handler reports true, fall through to navigating up
                if (!flowHandler.onBack()) {
                    // Back collapses the sheet one step at a time: expanded goes to peak, peak to
                    // hidden, and only a hidden sheet closes the activity. Other states ignore the
                    // press.
                    when (sheetState.wunderBottomSheetState.currentValue) {
                        BottomSheetState.EXPANDED -> {
                            // Peek needs the current sheet model. Without one, the sheet hides
                            // instead.
                            RenriLiaFragment.renriLiaModel.value?.let { sheetState.peak(it) } ?: sheetState.hide()
                        }
                        BottomSheetState.PEAK -> sheetState.hide()
                        BottomSheetState.HIDDEN -> onCloseActivity()
                        else -> {}
                    }
                    // On the base panel with no action sheet open, back stops here and never
                    // navigates up.
                    return@launch
                }
            }
            // Reached off the base panel, or on it when onBack closed an action sheet; with no
            // controller, nothing happens.
            controller?.navigateUp()
        }
    }
}
