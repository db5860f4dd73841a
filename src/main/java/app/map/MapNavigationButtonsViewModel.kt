/*
 * Backs the map's navigation buttons, exposing the button layering state, the support action,
 * pre-booking navigation and the location-permission alert. relocate is the entry point of the
 * locate button. It stores the coarse-location flag that the alert string getters read afterwards,
 * so those getters only give matching texts once relocate has run. Pre-booking taps are tracked
 * and then navigate in the map nav host, while free-floating taps are only tracked.
 */
package app.map

import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.R
import app.ActivityAccessor
import app.global.LocationDataProvider
import app.handler.support.SupportButtonHandler
import app.tracking.AnalyticsWrapper
import app.tracking.TrackingManager
import com.sysarel.businesscomponents.map.usecase.GetMapButtonsStateUseCase
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.fleetanalytics.implementation.internal.AnalyticsPermissionAction
import com.sysarel.fleetanalytics.implementation.internal.PermissionAction
import com.sysarel.fleetanalytics.implementation.internal.WunderAnalytics
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.uikit.UiKit
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class MapNavigationButtonsViewModel @Inject constructor(
    private val activityAccessor: ActivityAccessor,
    private val analytics: AnalyticsWrapper,
    private val trackingManager: TrackingManager,
    private val locationProvider: LocationDataProvider,
    private val dynamicConfig: CustomerConfiguration,
    private val sharedPreferences: SharedPreferences,
    private val wunderAnalytics: WunderAnalytics,
    val uiKit: UiKit,
    logger: WunderLogger,
    getMapButtonsState: GetMapButtonsStateUseCase
) : ViewModel() {
    /**
     * Only relocate sets this, and it is false until then, so the alert getters return the plain
     * GPS texts.
     */
    private var hasCoarseLocation = false

    companion object {
        /**
         * Held in the companion, so one value is shared by all instances and outlives any single
         * view model. Because it is Compose state, composables that read isInPreBookingState
         * recompose when it is set.
         */
        private val isInPreBookingStateHolder = mutableStateOf(value = false)

        var isInPreBookingState: Boolean
            get() = isInPreBookingStateHolder.value
            set(value) {
                isInPreBookingStateHolder.value = value
            }
    }

    /**
     * Collection starts at construction and runs until viewModelScope is cleared. Readers see an
     * empty MapButtonsLayering until the use case's flow first emits.
     */
    val buttonsState = getMapButtonsState()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = GetMapButtonsStateUseCase.MapButtonsLayering()
        )

    /**
     * Captures the logger constructor parameter and reads the support top-bar action from remote
     * config on every tap, so config changes apply without recreating the view model.
     */
    val onClickSupport: (NavController) -> Unit = { navController ->
        SupportButtonHandler.show(
            navController = navController,
            toolbarButtonAction = dynamicConfig.remoteConfig.support.topBarButtonAction,
            logger = logger
        )
    }

    /**
     * Within this class it is only ever set to true, by relocate.
     */
    var showPermissionDialog: MutableState<Boolean> = mutableStateOf(value = false)

    /**
     * Re-evaluated on every read. It is true only when the remote support alert actions contain
     * the exact entry "Intercom".
     */
    val intercomEnabled: Boolean
        get() = dynamicConfig.remoteConfig.support.alertActions.contains("Intercom")

    /**
     * Persisted under one preference key and false until first written. The setter uses apply, so
     * the disk write is asynchronous, but later in-process reads already see the new value.
     */
    var doNotShowAgainDialog: Boolean
        get() = sharedPreferences.getBoolean("gps_dialog_do_not_show_again", false)
        set(doNotShowAgain) = sharedPreferences.edit()
            .putBoolean("gps_dialog_do_not_show_again", doNotShowAgain).apply()

    @get:StringRes
    val permissionAlertTitle: Int get() = if (hasCoarseLocation) {
        R.string.alert_permission_gps_accuracy_title
    } else {
        R.string.alert_permission_gps_title
    }

    @get:StringRes
    val permissionAlertMessage: Int get() = if (hasCoarseLocation) {
        R.string.alert_permission_gps_accuracy_message
    } else {
        R.string.alert_permission_gps_message
    }

    @get:StringRes
    val permissionAlertCancel: Int get() = if (hasCoarseLocation) {
        R.string.alert_permission_gps_accuracy_button_cancel
    } else {
        R.string.alert_permission_gps_button_cancel
    }

    @get:StringRes
    val permissionAlertSettings: Int get() = if (hasCoarseLocation) {
        R.string.alert_permission_gps_accuracy_button_settings
    } else {
        R.string.alert_permission_gps_button_settings
    }

    @get:StringRes
    val permissionAlertDontShowAgain: Int get() = if (hasCoarseLocation) {
        R.string.alert_permission_gps_accuracy_button_dont_show_again
    } else {
        R.string.alert_permission_gps_button_dont_show_again
    }

    /**
     * Example: with permission true and coarse true, onGpsAvailable runs at once. With permission
     * false and coarse true, the dialog opens with the accuracy texts. Once the user has opted out
     * through doNotShowAgainDialog, the callback runs whatever the flags are.
     */
    fun relocate(hasLocationPermission: Boolean, hasCoarseLocation: Boolean, onGpsAvailable: (LocationDataProvider) -> Unit) {
        analytics.trackLocateButton()
        trackingManager.trackUiRelocateButton()
        // Stored before the branch so the alert getters match the case that opened the dialog.
        this.hasCoarseLocation = hasCoarseLocation

        if (doNotShowAgainDialog.not() &&
            (!hasCoarseLocation || !hasLocationPermission)
        ) {
            showPermissionDialog.value = true
        } else {
            onGpsAvailable(locationProvider)
        }
    }

    fun onPreBookingClicked() {
        trackPreBookingClicked()
        navigateToPreBooking()
    }

    fun onFreeFloatingClicked() {
        trackDriveNowClicked()
    }

    private fun navigateToPreBooking() {
        // Nothing happens when no activity is current.
        activityAccessor.currentActivity?.let {
            // Resolves the controller of the map nav host inside the current activity, not the
            // controller passed to the button handlers.
            val navController = Navigation.findNavController(it, R.id.nav_host_fragment_map)

            if (navController.currentDestination?.id != R.id.mapFragment) {
                // only navigate while the map is the current destination
                return
            }

            // The action is defined from mapFragment, so it is fired only after the guard above
            // confirms that destination.
            navController.safelyNavigate(MapFragmentDirections.actionMapFragmentToPreBookingFragment())
        }
    }

    /**
     * Pre-booking is recorded as a DriveNow permission action with isAlreadyEnabled false, while
     * the free-floating tap records the same action with true.
     */
    private fun trackPreBookingClicked() {
        wunderAnalytics.record(
            PermissionAction(
                action = AnalyticsPermissionAction.DriveNow(isAlreadyEnabled = false)
            )
        )
    }

    private fun trackDriveNowClicked() {
        wunderAnalytics.record(
            PermissionAction(
                action = AnalyticsPermissionAction.DriveNow(isAlreadyEnabled = true)
            )
        )
    }
}
