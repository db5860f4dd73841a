/*
 * Tests the vehicle bottom sheet, composed through WithSheetViewModels against the local backend,
 * with the host callbacks recorded as strings in calls. setUp starts the backend, sets the static
 * ReservationViewModel hooks and composes the sheet once, keeping its state in sheetState. show
 * then loads vehicle 101 from the backend into a RenriLiaModel and peeks the sheet with it. The
 * tests press buttons and check both the UI and the vehicle's reservation state as the backend
 * reports it. Because the hooks are static, they must be set before any reservation flow runs.
 */
package com.sysarel.feature_vehicle_sheet

import android.app.Application
import android.net.ConnectivityManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onChild
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.sysarel.feature_vehicle_sheet.model.RenriLiaModel
import com.sysarel.feature_vehicle_sheet.sheet.VehicleBottomSheet
import com.sysarel.feature_vehicle_sheet.sheet.VehicleBottomSheetState
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.waitFor
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.LatLng
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.ReservationState
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import com.sysarel.uikit.shippedUiKit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/**
 * The vehicle sheet with its view model against the stand-in backend. The host's reservation-flow
 * hooks are those of a host that asks nothing more before each step.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleSheetTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var api: FleetAPI
    private lateinit var sheetState: VehicleBottomSheetState
    /**
     * Each callback appends one entry, and the tests compare whole lists, so an extra or repeated
     * callback fails the assertion.
     */
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        startBackend(context)
        api = FleetAPI(context)
        // The hook answers at once with 15 * 60 = 900 seconds, which is the reservation length the
        // timer check expects.
        ReservationViewModel.onBeforeReservationReserve = { ReservationViewModel.onReadyReservationReserve(15 * 60) }
        ReservationViewModel.onBeforeReservationEnd = { ReservationViewModel.onReadyReservationEnd() }
        val uiKit = shippedUiKit()
        compose.setContent {
            WithSheetViewModels(context, api, uiKit) {
                val scope = rememberCoroutineScope()
                // The state is created once per composition and kept in the field, so show can
                // call peak on it from outside the composable.
                sheetState = remember { VehicleBottomSheetState(BottomSheetState.HIDDEN, scope) }
                VehicleBottomSheet(
                    state = sheetState,
                    onClickMorePricingInfo = {},
                    onBannerError = { _, payload -> calls += "error $payload" },
                    onNoInternetConnection = { calls += "offline" },
                    onClickDamageReport = {},
                    onClickVehicleInteractions = {},
                    onClickPayment = {},
                    onClickNotLoggedIn = { calls += "login" },
                    onClickRegistrationIncomplete = {},
                    wunderLogger = WunderLogger(),
                )
            }
        }
    }

    @After
    fun tearDown() = stopBackend()

    /**
     * userId null stands for a logged-out user, and states is the list of verification states. The
     * four further model states are left null, and the user position is fixed.
     */
    private fun show(userId: Long?, states: List<String> = emptyList(), reservation: Reservation? = null) {
        // The vehicle is loaded fresh from the backend, so the sheet starts from the backend's
        // current reservation state.
        val vehicle = vehicle()
        val model = RenriLiaModel(
            mutableStateOf(vehicle), mutableStateOf(userId), mutableStateOf(states), mutableStateOf(reservation),
            mutableStateOf(null), mutableStateOf(null), mutableStateOf(null), mutableStateOf(null),
            userPosition = mutableStateOf(LatLng(52.52, 13.41)),
        )
        // peak is a suspend function, so it runs blocking once the composition is idle.
        compose.runOnIdle { runBlocking { sheetState.peak(model) } }
    }

    private fun tapAndWaitFor(button: String, shown: String) {
        compose.onNodeWithText(button).performClick()
        // The wait looks for the text anywhere in the tree and fails after 10 seconds.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(shown)).fetchSemanticsNodes().isNotEmpty() }
    }

    private fun vehicle(): Vehicle {
        // getVehicleById returns observable data. Its value is polled while waitFor pumps the main
        // looper, until a SUCCESS result is present.
        val answer = api.vehicle.getVehicleById(101)
        waitFor { answer.value?.status == Resource.Status.SUCCESS }
        return answer.value!!.data!!
    }

    /**
     * Every call asks the backend again, so the result reflects reservations made or cancelled
     * through the sheet.
     */
    private fun vehicleState() = vehicle().reservationState

    @Test
    fun reservingHoldsTheVehicleWithATimerAndCancellingFreesIt() {
        show(userId = 1)
        tapAndWaitFor("Reserve", "Reserved")

        assertEquals(ReservationState.RESERVED.state, vehicleState())
        // The timer text is read from the child of the node labelled Timer, as the semantics Text
        // list.
        val timer = compose.onNodeWithContentDescription("Timer").onChild().fetchSemanticsNode().config[SemanticsProperties.Text]
        // A 900-second reservation shows 15:00 at first and then counts down, so the pattern
        // accepts minutes 14 or 15 and any two-digit seconds from 00 to 59. The assertion message
        // prints the whole text list if the match fails.
        assertTrue(timer.toString(), timer.single().text.matches(Regex("1[45]:[0-5][0-9]")))

        // After cancelling, the Reserve button returning is the sign that the cancellation
        // finished.
        tapAndWaitFor("Cancel reservation", "Reserve")
        assertEquals(ReservationState.RESERVATION_STATE_FREE.state, vehicleState())
    }

    @Test
    fun usersWhoCannotRideSeeWhyInsteadOfTheRideButtons() {
        show(userId = null)
        compose.onNodeWithText("Log in to ride").assertIsEnabled().performClick()
        // Tapping must call the login callback exactly once and nothing else.
        assertEquals(listOf("login"), calls)

        compose.runOnIdle { sheetModel.userId.value = 1; sheetModel.userVerificationStates.value = listOf("video_verification_pending") }
        // A user whose verification is pending sees a disabled status button in place of Reserve.
        compose.onNodeWithText("Verification pending").assertIsNotEnabled()
        compose.onNodeWithText("Reserve").assertDoesNotExist()
    }

    @Test
    fun withoutInternetTheButtonReportsItAndReservesNothing() {
        show(userId = 1)
        // The shadow exposes the network callbacks registered with the ConnectivityManager, so the
        // test can report a lost network to them.
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        // Every registered callback is told that the network is lost, on the main thread after
        // composition has settled.
        compose.runOnIdle { connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) } }

        compose.onNodeWithText("Reserve").performClick()
        // The tap must only report offline, once, with no error banner.
        compose.runOnIdle { assertEquals(listOf("offline"), calls) }
        // The backend still shows the vehicle as free, so no reservation request got through.
        assertEquals(ReservationState.RESERVATION_STATE_FREE.state, vehicleState())
    }
}
