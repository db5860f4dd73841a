package app.handler

import android.app.Activity

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.navigation.NavController
import androidx.navigation.NavDirections

import app.extension.lifeCycleNavigate
import app.model.Reservation
import app.model.UserAccount
import app.tracking.AnalyticsWrapper

import com.sysarel.businesscomponents.configuration.FleetLocalConfig
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.fleetapi.model.LatLng
import com.sysarel.lib_logger.WunderLogger

/**
 * Stateless object; both entry points depend only on their arguments.
 */
@Deprecated("This is not used by customers")
object VehicleStatusReportNavigationHandler {

    /**
     * Navigates to the next rating if it is enabled.
     * @param ratingEnabled whether rating is enabled
     * @param navController the [NavController]
     * @param successDirections the [NavDirections] to navigate when rating is enabled
     * @param failureDirections the [NavDirections] to navigate when rating is not enabled
     */
    fun navigateNextRating(
        ratingEnabled: Boolean,
        navController: NavController,
        successDirections: NavDirections,
        failureDirections: NavDirections,
        lifecycleCoroutineScope: LifecycleCoroutineScope
    ) {
        // Exactly one target is used: failureDirections when rating is disabled, successDirections
        // otherwise. The caller's lifecycle scope is passed through to lifeCycleNavigate.
        navController.lifeCycleNavigate(
            lifecycleCoroutineScope,
            if (!ratingEnabled) failureDirections else successDirections,
        )
    }

    /**
     * Vehicle status report flow entry point; currently performs no action.
     *
     * @param previousReservation the reservation data
     * @param userPosition the user position as a [LatLng]
     * @param user the current [UserAccount]
     * @param analytics the [AnalyticsWrapper]
     * @param remoteConfig the [CustomerConfiguration]
     * @param localConfig the [FleetLocalConfig]
     * @param log the [WunderLogger]
     */
    fun startVehicleStatusReportFlow(
        activity: Activity,
        previousReservationId: Long,
        previousReservation: Reservation,
        userPosition: LatLng?,
        user: UserAccount,
        analytics: AnalyticsWrapper,
        remoteConfig: CustomerConfiguration,
        localConfig: FleetLocalConfig,
        log: WunderLogger
    ) {
    }
}
