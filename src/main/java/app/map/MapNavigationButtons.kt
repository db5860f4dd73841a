/*
 * Draws the map's overlay controls: a menu button at top left, a right-hand column of round icon
 * buttons (support, nearby list, locate, QR scan), and below them an optional full-width QR button
 * and a free-floating/pre-booking toggle. Which optional buttons show is read from the view
 * model's buttonsState flow, and the bottom two also need isZoomClose to be true. Clicks post
 * events, navigate through navController or call into the view model; the locate button passes the
 * current location permissions to viewModel.relocate and posts a position request from its
 * callback. A permission alert, drawn inside the same animated overlay, is opened and closed
 * through viewModel.showPermissionDialog.
 */
package app.map

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.Events
import app.R
import app.fragment.qrscanner.QRHandler
import app.handler.PermissionHandler
import app.panelview.PanelControllerMainMenu
import app.panelview.PanelFragment
import app.permissions.Permission
import app.prebooking.PreBookingViewModel
import com.sysarel.common.alert.WunderAlert
import com.sysarel.common.extension.hasCoarseLocation
import com.sysarel.common.extension.hasLocationPermission
import com.sysarel.common.extension.openAppSystemSettings
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.feature_intercom.Intercom
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.component.togglebutton.WunderToggleButton
import com.sysarel.uikit.component.togglebutton.WunderToggleButtonState
import com.sysarel.uikit.model.button.ButtonSizeIconMediumSmall
import com.sysarel.uikit.model.button.ButtonSizeTextSmall
import com.sysarel.uikit.model.button.ButtonTypeTertiary
import com.sysarel.uikit.provider.AnimationProvider

/**
 * isZoomClose only gates the prominent QR button and the toggle. intercom supplies the badge flow.
 * The default viewModel() resolves the view model from the nearest ViewModelStoreOwner, so every
 * call under the same owner shares one instance.
 */
@Composable
fun MapNavigationButtons(
    navController: NavController,
    isZoomClose: Boolean,
    intercom: Intercom,
    modifier: Modifier = Modifier,
    viewModel: MapNavigationButtonsViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // buttonsState recomposes the visibility checks below.
    val buttonsState by viewModel.buttonsState.collectAsStateWithLifecycle()
    // Unlike buttonsState, this flow is collected for as long as the composable is in composition,
    // whatever the lifecycle state.
    val showIntercomBadge by intercom.showMessageBadge.collectAsState()
    // derivedStateOf reads the collected State inside its block, so it keeps tracking new badge
    // values even though remember has no keys. Today it only mirrors showIntercomBadge.
    val showBadge by remember {
        derivedStateOf {
            showIntercomBadge
        }
    }

    // The whole overlay, including the permission alert at the end, sits inside this block and
    // fades in and out as one piece. Visibility comes from a companion property, not from
    // buttonsState.
    AnimatedVisibility(
        visible = !MapNavigationButtonsViewModel.isInPreBookingState,
        modifier = modifier,
        enter = fadeIn(AnimationProvider.tweenFloatAnimation),
        exit = fadeOut(AnimationProvider.tweenFloatAnimation),
    ) {
        // The top Row takes weight(1f), so it gets all the height left after the two optional
        // bottom buttons. This pushes those buttons to the bottom edge of the overlay.
        Column(modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp)) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            ) {
                // Opening the main menu goes through a posted PanelFragment event, not through
                // navController.
                WunderButton(
                    onClick = { PanelFragment.EventShow(PanelControllerMainMenu()).post() },
                    type = ButtonTypeTertiary(viewModel.uiKit),
                    sizeModel = ButtonSizeIconMediumSmall(),
                    iconRes = R.drawable.icon_action_menu_primary,
                    elevation = viewModel.uiKit.elevationProvider.raised,
                )
                // The weighted Spacer takes the free width, which pins the icon column to the end
                // edge.
                Spacer(modifier = Modifier.weight(1f))
                Column {


                    // The badge dot needs both the Intercom flow value and
                    // viewModel.intercomEnabled. If either is false, the button is drawn with no
                    // badge.
                    BadgedBox(
                        badge = {
                            if (showBadge && viewModel.intercomEnabled) {
                                // The 6dp dot is shifted 12dp toward the start and 12dp down from
                                // BadgedBox's default anchor. Its color comes from the UI kit's
                                // danger color.
                                Badge(
                                    modifier = Modifier
                                        .size(6.dp)
                                        .offset(x = (-12).dp, y = 12.dp),
                                    backgroundColor = Color(viewModel.uiKit.colorProvider.danger),
                                )
                            }
                        },
                    ) {
                        // The view model gets the navController, so the support destination is
                        // chosen there.
                        WunderButton(
                            onClick = { viewModel.onClickSupport(navController) },
                            type = ButtonTypeTertiary(viewModel.uiKit),
                            sizeModel = ButtonSizeIconMediumSmall(),
                            iconRes = R.drawable.icon_action_call_primary,
                            elevation = viewModel.uiKit.elevationProvider.raised,
                            modifier = Modifier.padding(start = 16.dp),

                            )
                    }

                    // The nearby-list button expands and fades in or out as
                    // buttonsState.nearByListVisible changes. The same enter/exit pair is used for
                    // every optional button below.
                    AnimatedVisibility(
                        visible = buttonsState.nearByListVisible,
                        enter = expandVertically(AnimationProvider.tweenSizeAnimation) +
                            fadeIn(AnimationProvider.tweenFloatAnimation),
                        exit = shrinkVertically(AnimationProvider.tweenSizeAnimation) +
                            fadeOut(AnimationProvider.tweenFloatAnimation),
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    ) {
                        WunderButton(
                            onClick = {
                                navController.safelyNavigate(R.id.action_basePanelFragment_to_nearbyFragment)
                            },
                            type = ButtonTypeTertiary(viewModel.uiKit),
                            sizeModel = ButtonSizeIconMediumSmall(),
                            iconRes = R.drawable.icon_action_vehicle_list_primary,
                            elevation = viewModel.uiKit.elevationProvider.raised,
                        )
                    }
                    // This weighted Spacer splits the column's free height, pushing the locate and
                    // QR buttons toward the bottom of the top row.
                    Spacer(modifier = Modifier.weight(1f))

                    // The context is read here in composable scope because the onClick lambdas
                    // below are not composable and cannot read LocalContext themselves.
                    val context = LocalContext.current

                    // Both location permissions are checked when the button is tapped, not during
                    // composition. A permission granted in system settings therefore counts on the
                    // next tap without any recomposition. relocate receives both flags; when it
                    // calls back with a location provider, that provider is posted in an
                    // EventRequestPosition with the flag true.
                    WunderButton(
                        onClick = {
                            val coarseLocationGranted = context.hasCoarseLocation()
                            val fineLocationGranted = context.hasLocationPermission()
                            viewModel.relocate(
                                hasLocationPermission = fineLocationGranted,
                                hasCoarseLocation = coarseLocationGranted,
                            ) { locationProvider ->
                                Events.EventRequestPosition(
                                    locationProvider,
                                    true,
                                ).post()
                            }
                        },
                        type = ButtonTypeTertiary(viewModel.uiKit),
                        sizeModel = ButtonSizeIconMediumSmall(),
                        iconRes = R.drawable.icon_action_vehicle_locate_primary,
                        elevation = viewModel.uiKit.elevationProvider.raised,
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    )
                    // The small QR button uses the same flow as the prominent one below. A camera
                    // permission request comes first, and the QR feature opens only from the
                    // granted callback.
                    AnimatedVisibility(
                        visible = buttonsState.qrFabVisible,
                        enter = expandVertically(AnimationProvider.tweenSizeAnimation) +
                            fadeIn(AnimationProvider.tweenFloatAnimation),
                        exit = shrinkVertically(AnimationProvider.tweenSizeAnimation) +
                            fadeOut(AnimationProvider.tweenFloatAnimation),
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    ) {
                        WunderButton(
                            onClick = {
                                PermissionHandler.requestPermission(
                                    permission = Permission.Camera,
                                    permissionGrantedCallback = {
                                        QRHandler.openQRFeature(
                                            context,
                                            navController,
                                        )
                                    },
                                )
                            },
                            type = ButtonTypeTertiary(viewModel.uiKit),
                            sizeModel = ButtonSizeIconMediumSmall(),
                            iconRes = R.drawable.icon_action_vehicle_reader_primary,
                            elevation = viewModel.uiKit.elevationProvider.raised,
                        )
                    }
                }
            }
            // The prominent scan button needs both its buttonsState flag and isZoomClose. For
            // example, qrProminentVisible true with isZoomClose false keeps it hidden.
            AnimatedVisibility(
                visible = buttonsState.qrProminentVisible && isZoomClose,
                enter = expandVertically(AnimationProvider.tweenSizeAnimation) +
                    fadeIn(AnimationProvider.tweenFloatAnimation),
                exit = shrinkVertically(AnimationProvider.tweenSizeAnimation) +
                    fadeOut(AnimationProvider.tweenFloatAnimation),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
            ) {
                // This context read sits inside this AnimatedVisibility content, because the one
                // taken earlier is scoped to the Row's column.
                val context = LocalContext.current
                WunderButton(
                    onClick = {
                        PermissionHandler.requestPermission(
                            permission = Permission.Camera,
                            permissionGrantedCallback = {
                                QRHandler.openQRFeature(
                                    context,
                                    navController,
                                )
                            },
                        )
                    },
                    iconRes = R.drawable.icon_action_quick_qr_reader_secondary,
                    text = stringResource(R.string.map_button_prominent_scan_qr_code),
                    elevation = viewModel.uiKit.elevationProvider.raised,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Like the prominent QR button, the toggle needs its own flag and isZoomClose.
            AnimatedVisibility(
                visible = buttonsState.prebookingButtonVisible && isZoomClose,
                enter = expandVertically(AnimationProvider.tweenSizeAnimation) +
                    fadeIn(AnimationProvider.tweenFloatAnimation),
                exit = shrinkVertically(AnimationProvider.tweenSizeAnimation) +
                    fadeOut(AnimationProvider.tweenFloatAnimation),
                modifier = Modifier
                    .wrapContentSize()
                    .fillMaxWidth()
                    .padding(top = 16.dp),
            ) {
                // The toggle's state is fixed at LEFT_PRIMARY here. Both halves forward to view
                // model methods by reference. The right-side indicator comes from
                // PreBookingViewModel's companion property, not from buttonsState.
                WunderToggleButton(
                    state = WunderToggleButtonState.LEFT_PRIMARY,
                    onClickLeft = viewModel::onFreeFloatingClicked,
                    onClickRight = viewModel::onPreBookingClicked,
                    textLeft = stringResource(R.string.map_prominent_toggle_freefloating),
                    textRight = stringResource(R.string.map_prominent_toggle_prebooking),
                    showIndicatorRight = PreBookingViewModel.isPreBookingTripRunning,
                )
            }
        }
        // The context is read again at this level so the settings button can launch the app's
        // system settings screen.
        val context = LocalContext.current
        // Title, message and button texts are string resource ids held by the view model, so the
        // view model decides which wording the dialog shows.
        WunderAlert(
            openDialog = viewModel.showPermissionDialog,
            uiKit = viewModel.uiKit,
            title = stringResource(viewModel.permissionAlertTitle),
            message = stringResource(viewModel.permissionAlertMessage),
            buttons = {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // This button sets doNotShowAgainDialog before closing the dialog. Cancel,
                    // below it, only closes.
                    WunderButton(
                        onClick = {
                            viewModel.doNotShowAgainDialog = true
                            viewModel.showPermissionDialog.value = false
                        },
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = stringResource(viewModel.permissionAlertDontShowAgain),
                        type = ButtonTypeTertiary(viewModel.uiKit),
                        sizeModel = ButtonSizeTextSmall(),
                    )
                    WunderButton(
                        onClick = { viewModel.showPermissionDialog.value = false },
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        text = stringResource(viewModel.permissionAlertCancel),
                        type = ButtonTypeTertiary(viewModel.uiKit),
                        sizeModel = ButtonSizeTextSmall(),
                    )
                    // The settings screen is opened first and the dialog is closed afterwards. On
                    // return from settings the alert is already closed.
                    WunderButton(
                        onClick = {
                            context.openAppSystemSettings()
                            viewModel.showPermissionDialog.value = false
                        },
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 8.dp),
                        text = stringResource(viewModel.permissionAlertSettings),
                        type = ButtonTypeTertiary(viewModel.uiKit),
                        sizeModel = ButtonSizeTextSmall(),
                    )
                }
            },
        )
    }
}
