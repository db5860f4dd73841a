/*
 * Stores a deep link taken from an Intent and later routes it to a screen in the panel navigation
 * graph. attachDeeplink must run before processDeeplink, which reports the link to analytics and
 * tracking and then, in a main-thread coroutine, matches it against host and path strings from
 * resources. Car links reset the panel, check for an active reservation and then fetch the vehicle
 * by numeric id or by identifier, showing a sheet or an error banner. Other view links reset the
 * panel and navigate to video verification, profile, login or registration; the stored link is
 * cleared after every routing attempt.
 */
package app.global

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.ActivityAccessor
import app.Events
import app.R
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import app.controller.vehicle.VehicleController
import app.fragment.BasePanelFragmentDirections
import app.fragment.WebFragment
import app.handler.PermissionHandler
import app.handler.ReservationHandler
import app.model.VideoVerificationModel
import app.permissions.Permission
import app.tracking.AnalyticsWrapper
import app.tracking.TrackingManager
import app.vehicle.dto.VehicleDTO
import app.renrilia.RenriLiaFragment
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.lib_logger.WunderLogger
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DeeplinkManager @Inject constructor(
    private val activityAccessor: ActivityAccessor,
    private val analytics: AnalyticsWrapper,
    private val context: Context,
    private val trackingManager: TrackingManager,
    private val vehicleController: VehicleController,
    private val log: WunderLogger,
    private val fleetAPI: FleetAPI,
) {
    /**
     * processDeeplink does nothing while this is empty, and openDeeplink resets it to empty after
     * routing, so each stored link is handled once.
     */
    private var deeplink: String = ""
    /**
     * Each new vehicle fetch overwrites this, and both fetch result handlers dispose it once a
     * result or error arrives.
     */
    private var disposable: Disposable? = null

    /**
     * An intent without data leaves any earlier stored link in place, so a later processDeeplink
     * can still route that earlier link.
     */
    fun attachDeeplink(intent: Intent) {
        val link = intent.data?.toString()
        if (link != null) {
            this.deeplink = link
        }
    }

    fun processDeeplink() {
        if (deeplink.isEmpty()) return

        analytics.setUserId()
        analytics.trackDeepLinkOpened(deeplink)
        trackingManager.trackDeepLinkOpened(deeplink)
        // Routing is launched as a coroutine rather than run inline, so processDeeplink returns
        // before navigation happens, and the field is read when the coroutine runs.
        MainScope().launch {
            openDeeplink(deeplink)
        }
    }

    private fun openDeeplink(deeplink: String) {
        // Matching uses contains, so branch order decides the target: a link containing the car
        // host is always treated as a car link, the first matching view path wins, and a view link
        // matching no path does nothing beyond being cleared.
        when {
            deeplink.contains(context.getString(R.string.url_home_page_host_car)) -> {
                openRequestedCarCard(deeplink)
            }
            deeplink.contains(context.getString(R.string.url_home_page_host_view)) -> {
                when {
                    deeplink.contains(context.getString(R.string.url_home_page_path_prefix_map)) -> {
                        openMap()
                    }
                    deeplink.contains(context.getString(R.string.url_home_page_path_prefix_video_verification)) -> {
                        openVideoVerification()
                    }
                    deeplink.contains(context.getString(R.string.url_home_page_path_prefix_profile)) -> {
                        openProfile()
                    }
                    deeplink.contains(context.getString(R.string.url_home_page_path_prefix_login)) -> {
                        openLogin()
                    }
                    deeplink.contains(context.getString(R.string.url_home_page_path_prefix_registration)) -> {
                        openRegistration(deeplink)
                    }
                }
            }
        }
        this.deeplink = ""
    }

    private fun openMap() {
        activityAccessor.getCurrentActivity()?.let {
            // For a PayPal intent the method returns before popping and before posting
            // EventClosePanel, so callers such as openFragment then navigate from whatever
            // destination is current.
            if (PayPalHandler.isPayPalIntent(it.intent, "example.fleet.app")) {
                // Keep the panel open for a PayPal intent
                return
            }
            val controller = Navigation.findNavController(it, R.id.nav_host_fragment_panel)
            // With inclusive set to false, basePanelFragment itself stays on the stack as the top
            // destination.
            controller.popBackStack(R.id.basePanelFragment, false)
        }
        Events.EventClosePanel().post()
    }

    private fun openRequestedCarCard(deeplink: String) {
        // The map is reset first. With an active reservation only an error banner is shown, and
        // the vehicle is fetched only without one.
        openMap()
        // A numeric identifier such as "42" sets vehicleId before calling getVehicleById(42); a
        // non-numeric one such as "abc" goes to getVehicleByUUID and vehicleId is set from the
        // fetched vehicle. If the link lacks the car prefix, nothing is fetched.
        val openRequestedVehicle: () -> Unit = {
                getDeeplinkCarIdentifier(deeplink)?.let { carIdentifier ->
                    carIdentifier.toLongOrNull()?.let { carId ->
                        activityAccessor.vehicleId = carId.toInt()
                        disposable = vehicleController.getVehicleById(carId)
                            .observeOnMain()
                            .subscribe(
                                { vehicleDTO ->
                                    handleFetchVehicle(vehicleDTO)
                                },
                                { error ->
                                    handleFetchVehicleError(error)
                                }
                            )
                    } ?: run {
                        disposable = vehicleController.getVehicleByUUID(carIdentifier)
                            .subscribe(
                                { vehicleDTO ->
                                    activityAccessor.vehicleId = vehicleDTO.vehicle.carId?.toInt()
                                    handleFetchVehicle(vehicleDTO)
                                },
                                { error ->
                                    handleFetchVehicleError(error)
                                }
                            )
                    }
                }
            }
        // A cancelled reservation is handled the same way as having no reservation: the requested
        // vehicle is fetched.
        ReservationHandler.getActiveReservation(
            fleetAPI,
            context,
            onSuccess = { reservation, _ ->
                if (reservation != null) {
                    GlobalBanner.showGlobalBanner(
                        context.getString(R.string.deeplink_open_vehicle_with_running_reservation_error_title),
                        context.getString(R.string.deeplink_open_vehicle_with_running_reservation_error_message),
                        GlobalBannerType.ERROR
                    )
                } else openRequestedVehicle()
            },
            onCancelledReservation = openRequestedVehicle,
        )
    }

    /**
     * The prefix is the scheme resource plus "://select/car/"; everything after it is returned
     * unchanged, so "42?x=1" fails toLongOrNull and takes the UUID path.
     */
    private fun getDeeplinkCarIdentifier(currentURL: String): String? {
        val prefix = context.getString(R.string.url_home_page_scheme) + DEEP_LINK_CAR_MIDDLE
        if (currentURL.startsWith(prefix)) {
            return currentURL.substring(prefix.length)
        }
        return null
    }

    /**
     * Availability chooses between showing the vehicle sheet and an error banner; the subscription
     * is disposed in both cases.
     */
    private fun handleFetchVehicle(vehicleDto: VehicleDTO) {
        if (vehicleDto.isAvailable) {
            RenriLiaFragment.showRenriLia(vehicleDto.vehicle)
        } else {
            GlobalBanner.showGlobalBanner(
                context.getString(R.string.alert_error_title),
                context.getString(R.string.error_message_car_not_available),
                GlobalBannerType.ERROR
            )
        }
        disposable?.dispose()
    }

    private fun handleFetchVehicleError(error: Throwable) {
        log.error(error.toString(), error)
        disposable?.dispose()
    }

    fun openVideoVerification() {
        // From API level 33 (TIRAMISU) upward the VideoVerification13 permission set is requested
        // instead.
        val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            Permission.VideoVerification
        else
            Permission.VideoVerification13
        try {
            // Navigation happens only inside the callback passed to the permission request, and
            // only while an activity is present; the model starts with 0 and an empty list.
            PermissionHandler.requestDetailedPermissions(permission, {
                if (activityAccessor.getCurrentActivity() != null) {
                    openFragment(
                        BasePanelFragmentDirections.actionBasePanelFragmentToFragmentVideoVerification(
                            VideoVerificationModel(0, ArrayList()),
                        )
                    )
                }
            })
        } catch (e: ClassCastException) {
            // A ClassCastException from the permission request is logged and not rethrown, so no
            // screen opens.
            log.error(e.toString(), e)
        }
    }

    /**
     * Opens the web fragment at QUICK_ACCESS with its three other arguments null.
     */
    fun openProfile() {
        openFragment(
            BasePanelFragmentDirections.actionBasePanelFragmentToWebFragment(
                null,
                null,
                null,
                WebFragment.Destination.QUICK_ACCESS
            )
        )
    }

    private fun openLogin() {
        openFragment(BasePanelFragmentDirections.actionBasePanelFragmentToLoginFragment())
    }

    /**
     * A present promo code selects REGISTRATION_PROMOTION and is passed as the second argument;
     * otherwise plain REGISTRATION is used.
     */
    fun openRegistration(deeplink: String) {
        val promoCode = getDeeplinkPromoCode(deeplink)
        openFragment(
            BasePanelFragmentDirections.actionBasePanelFragmentToWebFragment(
                null,
                promoCode,
                null,
                when (promoCode) {
                    null -> WebFragment.Destination.REGISTRATION
                    else -> WebFragment.Destination.REGISTRATION_PROMOTION
                }
            )
        )
    }

    /**
     * With the scheme resource plus "://view/registration/" as prefix, a link ending in
     * "/registration/ABC" yields "ABC", while one ending in "/registration/" yields an empty
     * string, which becomes null.
     */
    private fun getDeeplinkPromoCode(currentURL: String): String? {
        val prefix = context.getString(R.string.url_home_page_scheme) + DEEP_LINK_REGISTRATION_MIDDLE
        if (currentURL.startsWith(prefix)) {
            return currentURL.substring(prefix.length).ifEmpty { null }
        }
        return null
    }

    private fun openFragment(navDirections: NavDirections) {
        // The panel is reset first so the BasePanelFragmentDirections actions start from
        // basePanelFragment.
        openMap()
        navigateToFragment(navDirections)
    }

    private fun navigateToFragment(navDirections: NavDirections) {
        // Without a current activity nothing is navigated and only an error is logged.
        activityAccessor.getCurrentActivity()?.let { activity ->
            val navController = Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
            navController.safelyNavigate(navDirections)
        } ?: log.error("Unable to open Fragment. Activity is null")
    }

    /**
     * These path segments are appended to the scheme resource to build the prefixes that the
     * extractors match with startsWith.
     */
    private companion object {
        const val DEEP_LINK_REGISTRATION_MIDDLE = "://view/registration/"
        const val DEEP_LINK_CAR_MIDDLE = "://select/car/"
    }
}
