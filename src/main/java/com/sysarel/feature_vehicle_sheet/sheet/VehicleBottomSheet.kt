/*
 * Composable that hosts the vehicle bottom sheet. On each composition it copies the caller's
 * callbacks, logger and a ReservationViewModel into shared top-level holders. Effects then react
 * to the sheet's position and to the view model's reservation and vehicle states. Finally it draws
 * WunderBottomSheet with RenriLiaContentView inside.
 */
package com.sysarel.feature_vehicle_sheet.sheet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.feature_vehicle_sheet.R
import com.sysarel.feature_vehicle_sheet.RenriLiaContentView
import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.feature_vehicle_sheet.logger
import com.sysarel.feature_vehicle_sheet.peakHeightInDp
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.feature_vehicle_sheet.sheetViewModel
import com.sysarel.feature_vehicle_sheet.model.ReservationState
import com.sysarel.feature_vehicle_sheet.model.RenriLiaCallbacks
import com.sysarel.feature_vehicle_sheet.model.RenriLiaModel
import com.sysarel.feature_vehicle_sheet.model.getSheetReservationState
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheet

@Composable
public fun VehicleBottomSheet(
  state: VehicleBottomSheetState,
  onClickMorePricingInfo: () -> Unit,
  onBannerError: (String?, Any?) -> Unit,
  onNoInternetConnection: () -> Unit,
  onClickDamageReport: () -> Unit,
  onClickVehicleInteractions: () -> Unit,
  onClickPayment: () -> Unit,
  onClickNotLoggedIn: () -> Unit,
  onClickRegistrationIncomplete: () -> Unit,
  wunderLogger: WunderLogger,
  modifier: Modifier = Modifier
) {
  val coroutineScope = rememberCoroutineScope()
  val alertErrorTitle = stringResource(R.string.alert_error_title)
  val errorMessageCarNotAvailable = stringResource(R.string.error_message_car_not_available)
  // True only when interaction is enabled and the current reservation maps to FREE. It gates both
  // the model reset and dragging, so a sheet tied to a non-free reservation cannot be dragged or
  // reset.
  val canSheetBeHidden = isInteractionEnabled().value && sheetModel.reservation.value.getSheetReservationState() == ReservationState.FREE

  // These are reassigned on every recomposition, so the shared holder always carries the lambdas
  // from the latest call.
  RenriLiaCallbacks.onClickMorePricingInfo = onClickMorePricingInfo
  RenriLiaCallbacks.onClickDamageReport = onClickDamageReport
  RenriLiaCallbacks.onClickVehicleInteractions = onClickVehicleInteractions
  RenriLiaCallbacks.onClickPayment = onClickPayment
  RenriLiaCallbacks.onClickNotLoggedIn = onClickNotLoggedIn
  RenriLiaCallbacks.onClickRegistrationIncomplete = onClickRegistrationIncomplete
  RenriLiaCallbacks.onBannerError = onBannerError
  RenriLiaCallbacks.onNoInternetConnection = onNoInternetConnection
  logger = wunderLogger
  // viewModel() returns the instance kept by the current ViewModelStoreOwner, so reassigning it on
  // recomposition does not create a new view model each time.
  sheetViewModel = viewModel<ReservationViewModel>()

  // This runs on every recomposition, not once, so any focused field loses focus whenever this
  // composable recomposes.
  LocalFocusManager.current.clearFocus()

  // Reset the sheet model once the sheet has been fully hidden
  LaunchedEffect(key1 = state.wunderBottomSheetState.currentValue) {
    // The check requires both current and target to be HIDDEN, so a sheet still animating toward
    // another state is not reset. The effect re-runs only when currentValue changes.
    if (state.wunderBottomSheetState.currentValue == BottomSheetState.HIDDEN &&
      state.wunderBottomSheetState.targetValue == BottomSheetState.HIDDEN
      && canSheetBeHidden)
    {
      // Replaces the shared model with an empty one: a vehicle with id 0, a 0L value, an empty
      // list and null for the remaining five fields.
      sheetModel = RenriLiaModel(
        mutableStateOf(Vehicle(vehicleId = 0L)),
        mutableStateOf(0L),
        mutableStateOf(listOf()),
        mutableStateOf(null),
        mutableStateOf(null),
        mutableStateOf(null),
        mutableStateOf(null),
        mutableStateOf(null),
      )
    }
  }

  // Keyed on the collected value, so the handlers run once per distinct emission; an equal value
  // emitted again does not restart the effect.
  LaunchedEffect(sheetViewModel.reservationState.collectAsState().value) {
    sheetViewModel.reservationState.value.handleStatus(
      onSuccess = reservationSuccessHandler(this),
      onError = reservationErrorHandler(
        onBannerError = onBannerError,
        alertErrorTitle = alertErrorTitle
      ),
    )
  }

  // The success handler receives the composition's coroutineScope, which outlives this effect. It
  // also receives the sheet state, so it can act on the sheet after this keyed effect restarts.
  LaunchedEffect(sheetViewModel.vehicleState.collectAsState().value) {
    sheetViewModel.vehicleState.value.handleStatus(
      onSuccess = vehicleSuccessHandler(
        coroutineScope = coroutineScope,
        onBannerError = onBannerError,
        alertErrorTitle = alertErrorTitle,
        errorMessageCarNotAvailable = errorMessageCarNotAvailable,
        state = state
      ),
      onError = vehicleErrorHandler(
        onBannerError = onBannerError,
        alertErrorTitle = alertErrorTitle
      )
    )
  }

  // Dragging follows canSheetBeHidden. The peak height is read from shared state, so a change
  // there recomposes the sheet.
  WunderBottomSheet(
    state = state.wunderBottomSheetState,
    modifier = modifier,
    peakHeight = peakHeightInDp.value,
    dragEnabled = canSheetBeHidden
  ) {
    RenriLiaContentView(
      state = state.wunderBottomSheetState
    )
  }
}
