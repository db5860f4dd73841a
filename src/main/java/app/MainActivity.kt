/*
 * Hosts the app's main screen: the map and its controls, the side panel, the vehicle sheet and a
 * Compose top layer with a force-update dialog. onCreate sets up the UI kit, status bar, banners,
 * Maps SDK, payment and analytics services, then builds the fragments and back handling. Each
 * onResume registers on the EventBus and posts onUiReady, which does first-start work once and
 * resume work afterwards. onPause undoes the bus registration, position updates and user polling.
 * PayPal, Google Pay and Payfort results set isPaymentActive, so the next onResume only restores
 * the bus and position updates.
 */
package app

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.Navigation
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import app.banner.map.VerificationHandler
import app.communication.requests.UserRequest
import app.communication.responses.UserResponse
import app.controller.ServiceNotificationHandler
import app.controller.vehicle.VehicleController
import app.extension.toUserAccount
import app.features.WebFeature
import app.fragment.BasePanelFragment
import app.fragment.BasePanelFragmentDirections
import app.fragment.IntroFragment
import app.global.CurrentUserViewModel
import app.global.DeeplinkManager
import app.global.LocationDataProvider
import app.global.UserDataProvider
import app.handler.CheckpointHandler
import app.handler.LicenseVerificationHandler
import app.handler.PaymentHandler
import app.handler.PermissionHandler
import app.handler.ReservationHandler
import app.handler.TrackingDataHandler
import app.handler.TrackingHandler
import app.map.MapControlsFragment
import app.map.MapFragment
import app.map.MapMarkerGraphicProvider
import app.model.UserAccount
import app.panelview.PanelFragment
import app.permissions.Permission
import app.pushnotification.PushNotificationWrapper
import app.tracking.AnalyticsWrapper
import app.tracking.TraceableScreen
import app.tracking.TrackingManager
import app.util.Util
import com.sysarel.common.extension.getJsonString
import app.renrilia.RenriLiaFragment
import app.view.TopLayerComposeView
import com.bumptech.glide.Glide
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler
import com.sysarel.common.alert.WunderAlert
import com.sysarel.common.extension.colorRes
import com.sysarel.common.extension.isInternetAvailable
import com.sysarel.common.statusbar.StatusBarHandler
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.fleetanalytics.implementation.internal.AnalyticsPermissionAction
import com.sysarel.fleetanalytics.implementation.internal.PermissionAction
import com.sysarel.fleetanalytics.implementation.internal.WunderAnalytics
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.model.CheckpointTrigger
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.mapmarker.MapMarkerManager
import com.sysarel.payment.googlepay.GooglePayPayment
import com.sysarel.payment.payfort.PayfortPayment
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.model.typography.toTextStyle
import com.sysarel.uikit.provider.ColorProvider
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import java.util.Calendar
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), TraceableScreen, OnMapsSdkInitializedCallback {

    /**
     * Shared with MapControlsFragment through init. As Compose state, a change made by either side
     * recomposes whatever reads it.
     */
    var zoomState: MutableState<Boolean> = mutableStateOf(false)

    companion object {
        // Tag under which panelFragment is placed in placeholder_menu, so it can be found by tag.
        const val MENU_TAG = "MENU_FRAGMENT"
    }

    @Inject lateinit var uiKit: UiKit

    @Inject lateinit var statusBarHandler: StatusBarHandler

    @Inject lateinit var sharedPreferences: SharedPreferences

    @Inject lateinit var serviceNotificationHandler: ServiceNotificationHandler

    @Inject lateinit var trackingManager: TrackingManager

    @Inject lateinit var analytics: AnalyticsWrapper

    @Inject lateinit var logger: WunderLogger

    @Inject lateinit var remoteConfig: CustomerConfiguration

    @Inject lateinit var trackingHandler: TrackingHandler

    @Inject lateinit var fleetAPI: FleetAPI

    @Inject lateinit var trackingDataHandler: TrackingDataHandler

    @Inject lateinit var verificationHandler: VerificationHandler

    @Inject lateinit var locationProvider: LocationDataProvider

    @Inject lateinit var userViewModel: CurrentUserViewModel

    @Inject lateinit var pushNotification: PushNotificationWrapper

    @Inject lateinit var userDataProvider: UserDataProvider

    @Inject lateinit var bus: EventBus

    @Inject lateinit var webFeature: WebFeature

    @Inject lateinit var deeplinkManager: DeeplinkManager

    @Inject lateinit var wunderAnalytics: WunderAnalytics

    @Inject lateinit var vehicleController: VehicleController

    @Inject lateinit var payPalHandler: PayPalHandler

    @Inject lateinit var activityAccessor: ActivityAccessor

    @Inject lateinit var mapMarkerManager: MapMarkerManager

    /**
     * Created lazily and scoped to this activity, so it outlives configuration changes. Only its
     * uiState is read, in the top-layer composition.
     */
    private val vm: MainViewModel by viewModels()

    /**
     * Created with the activity and placed into placeholder_menu. The back callback asks its
     * back() whether it consumed the press.
     */
    private var panelFragment = PanelFragment()

    /**
     * Resolved once in onCreate and null when the nav host or its MapFragment child is missing.
     * onUiReady then skips the map-ready banner setup through a safe call.
     */
    private var mapFragment: MapFragment? = null

    private var root: CoordinatorLayout? = null

    /**
     * Last location id seen by the user poll. It starts at 0, so a first user with location 12
     * differs, is stored and gets tags sent. Later polls that still read 12 send nothing.
     */
    private var locationId: Int = 0

    private var isPaymentActive: Boolean = false

    /**
     * Built at most once in onUiReady. It is kept so onDestroy can remove it from the forever
     * observation.
     */
    private var liveDataObserver: Observer<FleetError>? = null

    /**
     * The current position-polling thread. It is kept so a new call or onDestroy can interrupt it.
     */
    private var appActiveThread: Thread? = null

    /**
     * True until the first full onResume. onResume hands its value to onUiReady as isOnStart.
     */
    private var isResumeOnCreate: Boolean = true

    /**
     * Bound to the main looper, so the user-refresh runnable runs on the UI thread. onPause clears
     * all of its queued work.
     */
    private val refreshUserHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Holds the vehicle subscription from setupCurrentVehicle until onDestroy clears it.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Runs during construction, before onCreate, so the permission manager already holds this
     * activity when onUiReady requests permissions.
     */
    init {
        PermissionHandler.initPermissionManager(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run first: it triggers Hilt injection, and deeplinkManager and uiKit below are
        // injected.
        super.onCreate(savedInstanceState)
        // Only stores the launch intent. The deeplink is acted on later, when onUiReady calls
        // processDeeplink after the UI is set up.
        deeplinkManager.attachDeeplink(intent)
        // Loads the three JSON configs from raw resources. This must precede any use of
        // colorProvider or typographyProvider, including the composition below.
        uiKit.init(
            getJsonString(resources.openRawResource(com.sysarel.uikit.R.raw.wf_dynamic_colors)),
            getJsonString(resources.openRawResource(com.sysarel.uikit.R.raw.wf_static_colors)),
            getJsonString(resources.openRawResource(com.sysarel.uikit.R.raw.wf_ui_config))
        )
        // Fixes the colour mode to light regardless of the system setting.
        uiKit.colorProvider.setColorMode(ColorProvider.ColorMode.LIGHT_MODE)
        statusBarHandler.init(window)
        statusBarHandler.setMapStatusBarColor(
            applicationContext.colorRes(R.color.status_bar_color)
        )

        GlobalBanner.init(statusBarHandler)
        mapMarkerManager.init(this)

        // Inflated with no parent, then set as the whole content view.
        val view: View =
            LayoutInflater.from(this@MainActivity).inflate(R.layout.activity_main, null)
        setContentView(view)

        root = view.findViewById(R.id.root)

        // Asks for the latest renderer and passes this activity as callback, so
        // onMapsSdkInitialized reports which renderer was actually chosen.
        MapsInitializer.initialize(
            applicationContext,
            MapsInitializer.Renderer.LATEST, this
        )

        val mapControls = MapControlsFragment()
        mapControls.init(zoomState)
        val renriLiaFragment = RenriLiaFragment()
        // Looked up after setContentView, because the map nav host is part of the inflated layout.
        mapFragment = getMapFragment()

        // One transaction fills all three placeholders. commit is asynchronous, so the fragments
        // are not attached yet when the next lines run.
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.placeholder_menu, panelFragment, MENU_TAG)
            replace(R.id.placeholder_map_controls, mapControls)
            replace(R.id.placeholder_vehicle_sheet, renriLiaFragment)
        }.commit()

        val topLayerComposeView = view.findViewById<ComposeView>(R.id.topLayerComposeView)
        topLayerComposeView.setContent {
            val mainViewState = vm.uiState.collectAsStateWithLifecycle()
            val forceUpdate = mainViewState.value.showForceUpdate
            val context = topLayerComposeView.context
            // Read on each recomposition rather than observed, so it only changes when uiState or
            // other state recomposes this block.
            val isInternetAvailable = context.isInternetAvailable()

            TopLayerComposeView(
                uiKit = uiKit,
                trackingDataHandler = trackingDataHandler,
                isInternetAvailable = isInternetAvailable,
                navController = Navigation.findNavController(this@MainActivity, R.id.nav_host_fragment_panel),
            )

            // Keyed on forceUpdate, so a new state holder is made whenever the flag changes. For
            // example, a change from false to true yields a state of true that opens the dialog.
            val rememberForceUpdate = remember(forceUpdate) {
                mutableStateOf(mainViewState.value.showForceUpdate)
            }
            // The alert cannot be dismissed. Its button opens forceUpdateUrl with ACTION_VIEW, and
            // the dialog stays up after the user returns.
            WunderAlert(
                openDialog = rememberForceUpdate,
                uiKit = uiKit,
                title = stringResource(R.string.update_force_title),
                message = stringResource(R.string.update_force_description),
                canBeDismissed = false,
                buttons = {
                    TextButton(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        onClick = {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(mainViewState.value.forceUpdateUrl)
                            startActivity(intent)
                        }
                    ) {
                        Text(
                            text = stringResource(R.string.update_force_confirm),
                            style = uiKit.typographyProvider.run { headingSubSectionRegular.toTextStyle() }
                        )
                    }
                }
            )
        }

        payPalHandler.init(this)
        PaymentHandler.init(this, fleetAPI)

        // One Firebase instance is wrapped twice and registered with both analytics layers, so
        // events sent through either layer reach Firebase.
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        wunderAnalytics.addService(
            com.sysarel.fleetanalytics.implementation.internal.FirebaseAnalytics(firebaseAnalytics)
        )
        analytics.addAnalytics(this, com.sysarel.fleetanalytics.implementation.internal.FirebaseAnalytics(firebaseAnalytics))

        // The enabled flag is taken from isSheetOnBackEnabled once, at construction, and nothing
        // here changes it later.
        val backCallback = object : OnBackPressedCallback(!RenriLiaFragment.isSheetOnBackEnabled.value) {
            // Tries handlers in a fixed order, stopping at the first that takes the press. A
            // preBookingFragment destination on the map graph is left to that fragment. Next come
            // BasePanelFragment, then panelFragment, and only then does the activity finish.
            override fun handleOnBackPressed() {
                val navController = Navigation.findNavController(
                    this@MainActivity,
                    R.id.nav_host_fragment_map
                )
                val currentDestination = navController.currentDestination
                if (currentDestination != null && currentDestination.id == R.id.preBookingFragment) {
                    logger.debug("activity onBack not executed, because preBookingFragment should handle it")
                    return
                }

                if (BasePanelFragment.back(this@MainActivity, statusBarHandler)) {
                    logger.debug("activity onBack not executed, because basePanelFragment should handle it")
                    return
                }

                if (panelFragment.back()) {
                    logger.debug("activity onBack not executed, because panelFragment should handle it")
                    return
                }

                finish()
            }
        }
        // Bound to this activity's lifecycle, so the callback only receives presses while the
        // activity is at least started.
        onBackPressedDispatcher.addCallback(this, backCallback)
        // Each user refresh from license verification is converted and rebroadcast on the bus as a
        // UserDataUpdateEvent.
        LicenseVerificationHandler.setOnUserRefreshed {
            bus.post(Events.UserDataUpdateEvent(it.toUserAccount()))
        }
    }

    /**
     * Returns the first child of the map nav host if it is a MapFragment. A missing nav host or
     * any other child is logged as an error and gives null.
     */
    private fun getMapFragment(): MapFragment? {
        val navigationFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_map)

        if (navigationFragment != null) {
            val mapFragments = navigationFragment.childFragmentManager.fragments
            val mapFragment = mapFragments.firstOrNull()
            when (mapFragment) {
                is MapFragment -> return mapFragment
                else -> logger.error("MapFragment not found within the navigation fragment")
            }
        } else {
            logger.error("Couldn't find 'nav_host_fragment_map' FragmentContainerView")
        }
        return null
    }

    /**
     * Called on every full onResume. Failures are only logged, and the success callback does
     * nothing.
     */
    private fun fetchRemoteConfig() {
        remoteConfig.fetchRemoteConfig(
            { error ->
                logger.error(
                    """Failed to fetch remote config from the backend.${error.message}""".trimIndent()
                )
            },
            { }
        )
    }

    /**
     * A SUCCESS status does nothing. A user-resolvable error posts the system's resolution
     * notification; any other error shows an error banner with Play Services' own error text.
     */
    private fun checkGooglePlayServiceAvailability() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(this)
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.showErrorNotification(this, status)
            } else {
                GlobalBanner.showGlobalBanner(
                    applicationContext.getString(R.string.alert_error_title),
                    googleApiAvailability.getErrorString(status),
                    GlobalBannerType.ERROR
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning from a PayPal, Google Pay or Payfort flow skips this setup block once and
        // clears the flag; the bus and the position updates that onPause stopped start again. The
        // user refresh below still restarts in both cases.
        if (!isPaymentActive) {
            // Captured before isResumeOnCreate is cleared below, because the posted onUiReady runs
            // later and must still see the first-start value.
            val isOnStart = isResumeOnCreate
            activityAccessor.currentActivity = this@MainActivity
            // Paired with unregister in onPause, which is why both branches register again.
            bus.register(this)
            locationProvider.updateTerritories()
            trackUiScreen()
            requestNotifications()
            enablePushNotification()
            // Posting defers onUiReady until the view hierarchy has been laid out. If root is
            // null, onUiReady does not run.
            root?.post { onUiReady(isOnStart) }
            checkGooglePlayServiceAvailability()
            fetchRemoteConfig()
            isResumeOnCreate = false
        } else {
            isPaymentActive = false
            bus.register(this)
            // Passing true for consumeDeferredEvent resumes position updates with
            // setPositionUpdateResumed, the counterpart of the pause in onPause.
            setPositionUpdateEnabled(true, consumeDeferredEvent = true)
        }
        // onPause removes every queued refresh, so this starts one new polling chain.
        beginRefreshingUserPeriodically()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        deeplinkManager.attachDeeplink(intent)
        // Only a PayPal return sets the payment flag and replaces the activity's intent with the
        // new one. Other intents only reach the deeplink manager.
        if (payPalHandler.isPayPalIntent(intent, "com.example.app")) {
            isPaymentActive = true
            setIntent(intent)
        }
    }

    override fun onPause() {
        // Pauses rather than disables position updates, so onResume can resume them. onDestroy
        // uses the full disable instead.
        setPositionUpdateEnabled(false, consumeDeferredEvent = true)
        bus.unregister(this)
        // A null token removes all callbacks and messages, which ends the self-reposting user
        // refresh.
        refreshUserHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    /**
     * Frees Glide's memory cache and the cached marker bitmaps. Both are rebuilt when needed.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
        MapMarkerGraphicProvider.clearBitmaps()
    }

    /**
     * Tears down what onCreate and onUiReady set up. Interrupting appActiveThread makes its sleep
     * throw, which ends the poller without tracking.
     */
    override fun onDestroy() {
        ReservationHandler.dispose()
        locationProvider.destroy()
        setPositionUpdateEnabled(false, consumeDeferredEvent = false)
        Util.clearDataCache(this)
        Glide.get(this).clearMemory()
        compositeDisposable.clear()
        appActiveThread?.interrupt()
        liveDataObserver?.let {
            PaymentHandler.notificationLiveData.removeObserver(it)
        }
        PaymentHandler.onDestroy()
        super.onDestroy()
    }

    /**
     * Only logs which renderer the SDK chose for the LATEST request.
     */
    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        when (renderer) {
            MapsInitializer.Renderer.LATEST ->
                logger.debug("MapsDemo The latest version of the renderer is used.")
            MapsInitializer.Renderer.LEGACY ->
                logger.debug("MapsDemo The legacy version of the renderer is used.")
        }
    }

    @Suppress("DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request code is forwarded, so the handler cannot see which permissions were
        // granted.
        LicenseVerificationHandler.onRequestPermissions(requestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result reaches the license handler first, whatever the when below does with it.
        LicenseVerificationHandler.onActivityResult(requestCode, resultCode, data)

        // The Google Pay and Payfort codes mark a payment return, so the next onResume skips its
        // setup block. Any unmatched code is posted as a Stripe event and passed to the first child
        // of the panel nav host.
        when (requestCode) {
            // Google Pay result
            GooglePayPayment.REQUEST_CODE -> {
                isPaymentActive = true
                GooglePayPayment.setStatus(GooglePayPayment.Status(data, resultCode))
            }
            // Payfort result
            PayfortPayment.REQUEST_CODE -> {
                isPaymentActive = true
                PayfortPayment.setStatus(
                    PayfortPayment.Status(data, resultCode)
                ) {
                    GlobalBanner
                        .showGlobalBanner(
                            resources.getString(R.string.payfort_payment_banner_title_fail),
                            resources.getString(R.string.payfort_payment_banner_message_fail),
                            GlobalBannerType.ERROR
                        )
                }
            }
            // web upload result
            600 -> webFeature.invokeWebUploadCallback(data)
            else -> {
                Events.StripeSetupIntentEvent(requestCode, data).post()
                val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_panel)
                val childFragments = navHostFragment?.childFragmentManager?.fragments
                // The result goes only to the first child of the panel nav host.
                childFragments?.get(0)?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * On first start it runs the tutorial, restores the vehicle, requests start permissions and
     * initialises checkpoints. On later calls it re-enables position updates and tracks a resume.
     * Both paths then process deeplinks, set position updates, attach the payment observer and
     * mark the map UI ready.
     */
    private fun onUiReady(isOnStart: Boolean) {
        if (isOnStart) {
            IntroFragment.triggerAutoTutorial(this, remoteConfig.remoteConfig.app.intro)
            setupCurrentVehicle()
            // The callback receives a map of results. The location entry, if present, is recorded
            // in both analytics layers. App-active tracking starts whether or not location was
            // granted.
            PermissionHandler.requestMultipleDetailedPermissions(
                PermissionHandler.getRequiredPermissionOnStart()
            ) {
                val permission = it[Permission.Location]
                permission?.let {
                    wunderAnalytics.record(PermissionAction(AnalyticsPermissionAction.Location(it)))
                    analytics.trackGPSPermission(it)
                }

                if (permission == true) {
                    trackingManager.trackPermissionGPSGranted()
                    setPositionUpdatesEnabled(false)
                } else {
                    trackingManager.trackPermissionGPSDenied()
                }

                trackAppGotActive(isOnStart)
            }
            // Once checkpoints are ready, fetches the APP_STARTED survey and navigates the panel
            // to the in-app checkpoint screen with safelyNavigate.
            CheckpointHandler.init(fleetAPI, onCheckpointSurveyReturned = {
                CheckpointHandler.getCheckpoint(
                    trigger = CheckpointTrigger.APP_STARTED,
                    onReceived = { checkpointSurvey ->
                        Navigation.findNavController(this@MainActivity, R.id.nav_host_fragment_panel)
                            .safelyNavigate(
                                BasePanelFragmentDirections.actionBasePanelFragmentToInAppCheckpointFragment(
                                    checkpointSurvey
                                )
                            )
                    }
                )
            })
        } else {
            setPositionUpdatesEnabled(true)
            trackAppGotActive(false)
            trackingManager.trackAppResumed()
        }
        deeplinkManager.processDeeplink()
        // On first start, !isOnStart is false, so locationProvider.setPositionUpdateEnabled is
        // called. On a resume it is true, so setPositionUpdateResumed is called.
        setPositionUpdateEnabled(true, consumeDeferredEvent = !isOnStart)
        // The elvis keeps an existing observer, so only one instance is ever built.
        liveDataObserver = liveDataObserver ?: Observer<FleetError> { fleetError ->
            if (fleetError.status != null && fleetError.status == "SUCCESS") {

                GlobalBanner
                    .showGlobalBanner(
                        resources.getString(R.string.payfort_payment_banner_title_success),
                        resources.getString(R.string.payfort_payment_banner_message_success),
                        GlobalBannerType.SUCCESS
                    )
            } else {
                GlobalBanner
                    .showGlobalBanner(
                        resources.getString(R.string.payfort_payment_banner_title_fail),
                        resources.getString(R.string.payfort_payment_banner_message_fail),
                        GlobalBannerType.ERROR
                    )
            }
        }
        // observeForever is not bound to a lifecycle, so the observer is removed explicitly in
        // onDestroy. It is made once: a later resume adds the same observer again, which does nothing.
        PaymentHandler.notificationLiveData.observeForever(liveDataObserver!!)

        // Posted to the map view, so the verification banner is set up after the map is laid out.
        // The banner is refreshed only when a current user exists.
        mapFragment?.binding?.map?.post {
            verificationHandler.setUiReady(true)
            userDataProvider.currentUser?.let {
                verificationHandler.updateBannerAsync(it)
            }
        }
    }

    /**
     * Returns at once when no vehicle id is stored. Otherwise it subscribes only to log errors,
     * ignores the result and keeps the disposable for onDestroy.
     */
    private fun setupCurrentVehicle() {
        val latestVehicleId: Int = activityAccessor.vehicleId ?: return

        val vehicle = vehicleController.getVehicleById(latestVehicleId)
        compositeDisposable.add(
            vehicle.subscribe(
                { },
                { logger.error(it) }
            )
        )
    }

    private fun requestNotifications() {
        // The service notification is shown only to authorised users who are not in the middle of
        // registration.
        if (userViewModel.isUserAuthorized() && !userViewModel.isInRegistrationProcess()) {
            serviceNotificationHandler.showServiceNotification(this)
        }
    }

    /**
     * Maps the two flags onto four provider calls. Enabled with consume gives Resumed, enabled
     * without gives Enabled, disabled with consume gives Paused, and disabled without gives
     * Disabled.
     */
    private fun setPositionUpdateEnabled(enabled: Boolean, consumeDeferredEvent: Boolean) {
        if (enabled) {
            setPositionUpdatesEnabled(consumeDeferredEvent)
        } else {
            setPositionUpdatesDisabled(consumeDeferredEvent)
        }
    }

    private fun setPositionUpdatesEnabled(consume: Boolean) {
        if (consume) {
            locationProvider.setPositionUpdateResumed(this)
        } else {
            locationProvider.setPositionUpdateEnabled(this)
        }
    }

    private fun setPositionUpdatesDisabled(consume: Boolean) {
        if (consume) {
            locationProvider.setPositionUpdatePaused(this)
        } else {
            locationProvider.setPositionUpdateDisabled(this)
        }
    }

    /**
     * Polls on a plain background thread every 5000 ms until a user position exists. There is no
     * attempt limit; a newer call and onDestroy interrupt the polling, which then ends without
     * tracking. The user id is set and the lifecycle event is tracked only after a position is found.
     */
    private fun trackAppGotActive(isOnStart: Boolean) {
        // Interrupting the previous poller first means at most one polling thread waits at a time.
        appActiveThread?.interrupt()
        appActiveThread = Thread {
            while (!locationProvider.isUserPositionAvailable) {
                try {
                    Thread.sleep(5000)
                } catch (e: InterruptedException) {
                    return@Thread
                }
            }
            analytics.setUserId()
            val userPosition = locationProvider.userPosition

            // Runs on the polling thread, not the main thread, with the position read after the
            // loop saw it available.
            trackingHandler.trackAppLifecycle(isOnStart, userPosition, trackingManager)
        }.apply { start() }
    }

    /**
     * Sends the user's location id and default-address zip code as string segments to the push
     * service.
     */
    private fun sendOneSignalTag(userAccount: UserAccount) {
        pushNotification.addSegment("locationId" to userAccount.locationId.toString())
        pushNotification.addSegment("zipCode" to userAccount.zipCodeOfDefaultAddress.toString())
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted the response. It is only
     * delivered between onResume and onPause. A successful registration also stores the current
     * time in milliseconds as a segment.
     */
    @Subscribe
    fun onUserResponse(response: UserResponse) {
        if (response.didSucceed() && response.didRegister) {
            trackingManager.trackEndRegistration()
            pushNotification.addSegment(
                    "registrationTimestamp" to Calendar.getInstance().timeInMillis.toString()
            )
            analytics.trackEndRegistration()
        }
    }

    /**
     * Reports the map screen to both tracking layers on every full onResume.
     */
    override fun trackUiScreen() {
        analytics.trackScreen("Map")
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.MAP)
    }

    /**
     * Delivered on the main thread. onBackPressed goes through the dispatcher, so the back
     * callback chain runs when it is enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventNavigateBack(event: Events.EventNavigateBack) {
        onBackPressed()
    }

    /**
     * The runnable reposts itself, so polling continues until onPause clears the handler. The
     * first run is immediate. With no current user it skips the request but still reschedules.
     * Tags are sent only when the location id changes.
     */
    private fun beginRefreshingUserPeriodically() {
        val refreshRunnable: Runnable = object : Runnable {
            override fun run() {
                userViewModel.getCurrentUser()?.let {
                    UserRequest().requestUserDetail(it)

                    if (locationId != it.locationId) {
                        locationId = it.locationId
                        sendOneSignalTag(it)
                    }
                }
                // refresh again in 7 seconds
                refreshUserHandler.postDelayed(this, 7000L)
            }
        }
        refreshUserHandler.post(refreshRunnable)
    }

    private fun enablePushNotification() {
        // A missing preference counts as opted in. Opting in registers both the OneSignal and
        // Braze configurations.
        if (sharedPreferences.getBoolean("push_opt_in", true)) {
            pushNotification.addPushNotification(
                this,
                PushNotificationWrapper.PushConfig.ONE_SIGNAL,
                logger
            )
            pushNotification.addPushNotification(
                this,
                PushNotificationWrapper.PushConfig.BRAZE,
                logger
            )
        }
    }
}
