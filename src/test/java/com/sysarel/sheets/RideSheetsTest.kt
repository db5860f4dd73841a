/*
 * Composes each ride-time action sheet on its own through WithViewModels, with view models built
 * on a FleetAPI bound to the local backend. The sheets are terms of service, end ride, helmet
 * check, pre-ride questions, the reservation time picker, hardware actions and add-ons. The tests
 * click through each sheet and check what the sheet reports to its callbacks, its sheet state, and
 * in some tests what the backend recorded. The private helpers fetch the remote config, load
 * vehicle 101, start a ride and read a reservation back from the backend. settle waits for
 * conditions that depend on recomposition.
 */
package com.sysarel.sheets

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.sysarel.core.data.repository.CustomerConfigurationImpl
import com.sysarel.feature_add_on.AddonActionSheet
import com.sysarel.feature_add_on.AddonActionSheetViewModel
import com.sysarel.feature_end_ride.EndRideSheet
import com.sysarel.feature_end_ride.EndRideSheetModel
import com.sysarel.feature_end_ride.EndRideViewModel
import com.sysarel.feature_hardware_actions.HardwareActionSheet
import com.sysarel.feature_hardware_actions.HardwareActionsViewModel
import com.sysarel.feature_hardware_actions.model.HardwareActionSheetModel
import com.sysarel.feature_helmet_check.HelmetCheckSheet
import com.sysarel.feature_helmet_check.HelmetCheckViewModel
import com.sysarel.feature_pre_ride_questions.PreRideQuestionsActionSheet
import com.sysarel.feature_pre_ride_questions.PreRideQuestionsActionSheetViewModel
import com.sysarel.feature_reservation_time_picker.ReservationTimePickerSheet
import com.sysarel.feature_reservation_time_picker.ReservationTimePickerViewModel
import com.sysarel.feature_terms_of_service.TermsOfServiceSheet
import com.sysarel.feature_terms_of_service.TermsOfServiceSheetState
import com.sysarel.feature_terms_of_service.TermsOfServiceViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.common.UrlChangeHandler
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.model.FleetAddon
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.ReservationRequestBody
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.fleetapi.model.config.ReservationConfig
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import com.sysarel.uikit.shippedUiKit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The action sheets the vehicle view opens during a rental, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideSheetsTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var api: FleetAPI
    private lateinit var uiKit: UiKit

    @Before
    fun setUp() {
        // The backend is started before FleetAPI is built, so the api reads the server's stored
        // URL and token.
        startBackend(context)
        api = FleetAPI(context)
        uiKit = shippedUiKit()
    }

    @After
    fun tearDown() = stopBackend()

    /**
     * Returns a configuration whose remote config has already been fetched, so view models built
     * from it use the backend's values and not the defaults.
     */
    private fun remoteConfig() = CustomerConfigurationImpl(api, FleetConfig()).also { configuration ->
        var fetched = false
        // The error callback rethrows, and the success callback only flags that the fetch
        // finished.
        configuration.fetchRemoteConfig({ throw it }, { fetched = true })
        waitFor { fetched }
    }

    /** Vehicle 101 once the backend has answered. */
    private fun vehicle(): Vehicle {
        var vehicle: Vehicle? = null
        val answer = api.vehicle.getVehicleById(101)
        // The observer keeps the LiveData active and stores the first emission that carries data,
        // so loading results without data are skipped.
        val observer = Observer<Resource<Vehicle>> { vehicle = it.data }
        answer.observeForever(observer)
        waitFor { vehicle != null }
        // Removing the observer leaves nothing subscribed after the helper returns.
        answer.removeObserver(observer)
        return vehicle!!
    }

    /** Waits, recomposing, until the condition holds. */
    private fun settle(condition: () -> Boolean) = waitFor { compose.waitForIdle(); condition() }

    private fun ride(): Reservation =
        api.reservation.quickRental(ReservationRequestBody(101, "", null, emptyList(), 1)).blockingGet()

    /**
     * Shows the terms sheet for location 1 with the given version, ticks the acceptance box,
     * presses Done and returns the sheet state for the caller's checks.
     */
    private fun showTerms(versionId: Long, onAccepted: () -> Unit, onBannerError: (String?, Any?) -> Unit): TermsOfServiceSheetState {
        // Replacing versionId lets each test choose the version sent when the terms are accepted.
        val terms = api.terms.getTermsForLocation(1).blockingGet().copy(versionId = versionId)
        val state = TermsOfServiceSheetState()
        // The sheet is shown before composing, so it is visible from the first frame.
        runBlocking { state.show(terms) }
        compose.setContent {
            WithViewModels(uiKit, TermsOfServiceViewModel(api)) {
                TermsOfServiceSheet(state, "Berlin Mitte", onAccepted, onBannerError)
            }
        }
        // Done stays disabled until the acceptance text is clicked.
        compose.onNodeWithText("Done").assertIsNotEnabled()
        compose.onNodeWithText("I have read and accept the terms of service.").performClick()
        compose.onNodeWithText("Done").assertIsEnabled().performClick()
        return state
    }

    @Test
    fun acceptedTermsAreSentAndReported() {
        var accepted = false
        // Version 3 is accepted by the backend, so onAccepted runs and the banner callback is
        // ignored.
        val state = showTerms(3, { accepted = true }) { _, _ -> }
        settle { accepted }
        // An accepted sheet hides itself.
        assertFalse(state.wunderBottomSheetState.isVisible)
    }

    @Test
    fun aRefusedAcceptanceShowsTheError() {
        var banner: Pair<String?, Any?>? = null
        var accepted = false
        // Version 99 is refused by the backend, so the banner callback fires instead of
        // onAccepted.
        showTerms(99, { accepted = true }) { title, error -> banner = title to error }
        settle { banner != null }
        assertEquals("Error", banner!!.first)
        // The banner receives the FleetError itself, carrying the backend's code.
        assertEquals(40400, (banner!!.second as FleetError).code)
        assertFalse(accepted)
    }

    @Test
    fun endingTheRideShowsLoadingAndLocksTheSheet() {
        // The sheet starts expanded, so its buttons are on screen at once.
        val model = EndRideSheetModel(WunderBottomSheetState(BottomSheetState.EXPANDED))
        var ending: Pair<Boolean, Boolean>? = null
        compose.setContent {
            WithViewModels(uiKit, EndRideViewModel(uiKit)) {
                // The callback receives the loading and cancellable states, and the test records
                // their values as a pair.
                EndRideSheet(model) { isLoading, isCancellable -> ending = isLoading.value to isCancellable.value }
            }
        }
        compose.onNodeWithText("Yes, end ride").performClick()
        // Ending a ride reports loading as true and cancellable as false in the same click.
        assertEquals(true to false, ending)
        // While ending, the confirm button is gone and Cancel is disabled, so the sheet cannot be
        // dismissed.
        compose.onNodeWithText("Yes, end ride").assertDoesNotExist()
        compose.onNodeWithText("Cancel").assertIsNotEnabled()
    }

    @Test
    fun theHelmetCheckIsReportedBeforeTheRideEnds() {
        // The reservation comes from a real ride, so the helmet report refers to an id the backend
        // knows.
        val reservation = mutableStateOf<Reservation?>(ride())
        val state = WunderBottomSheetState()
        val viewModel = HelmetCheckViewModel(api, uiKit, remoteConfig())
        var endRide = 0
        compose.setContent {
            WithViewModels(uiKit, viewModel) { HelmetCheckSheet(state, reservation, onEndRideClick = { endRide++ }) }
        }
        // The prompt title is absent while the sheet is collapsed.
        compose.onNodeWithText("Helmets back?").assertDoesNotExist()
        runBlocking { state.expand() }
        compose.onNodeWithText("Helmets are back").performClick()
        // The end-ride callback runs in the click itself, before the helmet report has come back.
        assertEquals(1, endRide)
        // The report is complete once the view model's response state shows a true helmet check.
        waitFor { viewModel.helmetCheckResponseState.value.data?.helmetCheck == true }
        // The report must belong to the ride started above.
        assertEquals(reservation.value!!.reservationId, viewModel.helmetCheckResponseState.value.data!!.reservationId)
        // After the report, the prompt is no longer shown.
        compose.onNodeWithText("Helmets back?").assertDoesNotExist()
    }

    @Test
    fun nextIsOfferedOnlyWhenAllQuestionsAreAnswered() {
        // Only pre-ride questions 1 and 3 are switched on, and the test expects two statements to
        // tick and no damage statement.
        val config = FleetConfig(reservation = ReservationConfig(preRideQuestion1 = true, preRideQuestion3 = true))
        val viewModel = PreRideQuestionsActionSheetViewModel(uiKit, CustomerConfigurationImpl(api, config))
        val state = WunderBottomSheetState(BottomSheetState.EXPANDED)
        val vehicle = vehicle()
        var next = 0
        compose.setContent {
            WithViewModels(uiKit) {
                PreRideQuestionsActionSheet(state, vehicle, { next++ }, model = viewModel)
            }
        }
        compose.onNodeWithText("I have checked the vehicle for damage.").assertDoesNotExist()
        compose.onNodeWithText("I hold a valid driving licence for this vehicle.").performClick()
        // One ticked statement of two is not enough to offer Next.
        compose.onNodeWithText("Next").assertDoesNotExist()
        compose.onNodeWithText("I will wear a helmet.").performClick()
        compose.onNodeWithText("Next").performClick()
        assertEquals(1, next)
        // Pressing Next reports once and hides the sheet.
        assertFalse(state.isVisible)
    }

    @Test
    fun answersGivenBeforeTheSheetWasHiddenAreAskedAgain() {
        // With only question 1 switched on, one tick is enough to offer Next.
        val config = FleetConfig(reservation = ReservationConfig(preRideQuestion1 = true))
        val viewModel = PreRideQuestionsActionSheetViewModel(uiKit, CustomerConfigurationImpl(api, config))
        val state = WunderBottomSheetState(BottomSheetState.EXPANDED)
        val vehicle = vehicle()
        var next = 0
        compose.setContent {
            WithViewModels(uiKit) {
                PreRideQuestionsActionSheet(state, vehicle, { next++ }, model = viewModel)
            }
        }
        compose.onNodeWithText("I hold a valid driving licence for this vehicle.").performClick()
        compose.onNodeWithText("Next").assertExists()
        // Hiding and then expanding again, with recomposition after each step, must clear the
        // earlier answer.
        runBlocking { state.hide() }
        compose.waitForIdle()
        runBlocking { state.expand() }
        compose.waitForIdle()
        // Next is gone again and was never pressed, so the hidden answer does not carry over.
        compose.onNodeWithText("Next").assertDoesNotExist()
        assertEquals(0, next)
    }

    @Test
    fun theTimePickerOffersTheConfiguredLengthsAndReserves() {
        // The offered durations come from the fetched remote config.
        val viewModel = ReservationTimePickerViewModel(api, remoteConfig(), uiKit)
        val state = WunderBottomSheetState(BottomSheetState.EXPANDED)
        var reserved: Triple<String, String, Reservation>? = null
        compose.setContent {
            WithViewModels(uiKit) {
                ReservationTimePickerSheet(
                    state, userId = 1, vehicleCarId = 102,
                    onReserved = { title, message, reservation -> reserved = Triple(title, message, reservation) },
                    onBannerError = { _, error -> throw AssertionError(error.toString()) },
                    viewModel = viewModel
                )
            }
        }
        // The backend config offers 15, 30 and 60 minutes. Only the first two labels are checked
        // on screen.
        assertEquals(listOf(15, 30, 60), viewModel.durations)
        compose.onNodeWithText("15 min").assertExists()
        compose.onNodeWithText("30 min").assertExists()
        // Reserving without picking a length uses 15 minutes, as the confirmation message below
        // shows.
        compose.onNodeWithText("Reserve now").performClick()
        // settle keeps recomposing until the onReserved callback has run.
        settle { reserved != null }
        assertEquals("The vehicle is yours for 15 minutes.", reserved!!.second)
        assertNotNull(reserved!!.third.reservationId)
    }

    @Test
    fun aHardwareActionReachesTheVehicle() {
        val reservation = ride()
        // The model names user 1 and the running ride's id.
        val model = HardwareActionSheetModel(1, reservation.reservationId!!)
        var error: Any? = null
        compose.setContent {
            WithViewModels(uiKit) {
                HardwareActionSheet(
                    WunderBottomSheetState(BottomSheetState.EXPANDED), model,
                    onBannerError = { _, e -> error = e },
                    viewModel = HardwareActionsViewModel(api, remoteConfig(), uiKit)
                )
            }
        }
        // The sheet hides Cable lock, an action it does not offer for this ride.
        compose.onNodeWithText("Cable lock").assertDoesNotExist()
        compose.onNodeWithText("Honk").performClick()
        // The test polls the backend's own record of the reservation, not the app's view model,
        // until a hardware action has been stored.
        waitFor { backendReservation(reservation.reservationId!!).has("hardwareActions") }
        // Exactly one action, honk, was recorded, compared as the JSON array text.
        assertEquals("[\"honk\"]", backendReservation(reservation.reservationId!!)["hardwareActions"].toString())
        // Settling the composition lets an error callback run before the test checks that none was
        // reported.
        compose.waitForIdle()
        assertNull(error)
    }

    @Test
    fun theBookedAddonGoesWithTheRide() {
        // The first add-on offered on vehicle 101 is the one booked.
        val addon = vehicle().fleetAddons!!.first()
        var booked: FleetAddon? = null
        compose.setContent {
            WithViewModels(uiKit, AddonActionSheetViewModel(uiKit)) {
                AddonActionSheet(WunderBottomSheetState(BottomSheetState.EXPANDED), addon, { booked = it }, {})
            }
        }
        compose.onNodeWithText("Helmet").assertExists()
        compose.onNodeWithText("Book for 1.00 EUR").performClick()
        // Booking runs through the sheet's callback and needs recomposition before the addon is
        // handed back.
        settle { booked != null }

        // A reservation is started on vehicle 101 and then opened with the booked add-on's id in
        // the request body.
        val reserved = api.reservation.startReservation(1, 101, null).blockingGet()
        val body = ReservationRequestBody(101, "", 1, listOf(booked!!.fleetAddonId!!), 1)
        // The opened ride lists only addon 7, the one sent.
        assertEquals(listOf(7L), api.reservation.open(1, reserved.reservationId!!, body).blockingGet().fleetAddons)
    }

    /** The reservation as the backend holds it. */
    private fun backendReservation(id: Long) = OkHttpClient.Builder().addInterceptor { ApiConfiguration.authorize(it) }.build()
        .newCall(Request.Builder().url(UrlChangeHandler.getCustomUrl(context) + "users/1/reservations/$id").build())
        .execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject.getAsJsonObject("data") }
}
