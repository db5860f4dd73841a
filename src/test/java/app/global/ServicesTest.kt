/*
 * Exercises the app's services in the running app against BackendServer. Covered are the user
 * provider's login, restore and logout; a logout racing a stored-reservation lookup; the support
 * chat's error banner; the periodic user refresh; vehicle deep links; the legacy reservation
 * request answered over the event bus; and the payment verification banner. Most tests log the
 * seed user in directly on the server, then hand the result to the app through the bus, the
 * provider or ApiConfiguration. They poll for the asynchronous outcome with waitFor, with bounded
 * loops that pump the main looper, or with rule.waitUntil. Listeners registered on the bus are
 * removed again within the test.
 */
package app.global

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import app.Events
import app.MainActivity
import app.R
import app.StartedApplication
import app.communication.requests.CarReservationHandlingRequest
import app.communication.responses.CarReservationHandlingResponse
import app.communication.responses.UserResponse
import app.banner.global.GlobalBanner
import app.handler.support.SupportPromptHandler
import app.model.Reservation
import app.model.UserAccount
import app.renrilia.RenriLiaFragment
import backend.BackendServer
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.loginSeedUser
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.persistence.AppDatabase
import com.sysarel.fleetapi.payHomeByCard
import com.sysarel.fleetapi.waitFor
import io.reactivex.plugins.RxJavaPlugins
import java.time.Duration
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app services of the started app against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class ServicesTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Both getters read rule.activity each time, so they follow the current activity.
     */
    private val activity get() = rule.activity
    private val users get() = activity.userDataProvider

    @After
    fun tearDown() = BackendServer.stop()

    /** Logs the seed user in on the stand-in, as the app's v3 login does. */
    private fun login(): UserAccount = UserAccount.fromJSON(loginSeedUser().toString())

    @Test
    fun loginIsStoredRestoredAndClearedOnLogout() {
        val account = login()
        // A status 200 UserResponse on the bus is what makes the provider take the user as logged
        // in.
        activity.bus.post(UserResponse().apply { statusCode = 200; user = account })
        assertTrue(users.isLoggedIn)
        // The v4 token must become the API's authentication token, and the persisted account must
        // carry the v1 token.
        assertEquals(account.accessTokenV4, ApiConfiguration.getAuthenticationToken())
        assertEquals(account.accessTokenV1, UserAccount.get(activity).accessTokenV1)

        // What the application does when it starts again; it also asks for the user's details.
        var refreshed = false
        // Records the login event that the restored provider raises when it asks for the user's
        // details.
        val listener = object { @Subscribe fun on(e: Events.UserLogInEvent) { refreshed = true } }
        activity.bus.register(listener)
        // A second provider that starts empty stands for the provider after an app restart, so
        // only persisted data can log it in.
        val restarted = UserDataProvider()
        restarted.tryLoginFromPersistedData()
        assertEquals(account.userId, restarted.currentUser?.userId)
        assertTrue(restarted.isLoggedIn)
        waitFor { refreshed }
        // Takes the second provider and the listener off the bus so they do not react to events
        // later in this test.
        activity.bus.unregister(restarted)
        activity.bus.unregister(listener)

        // Kept to check identity: logging out must replace the database instance, so a different
        // object is expected afterwards.
        val database = AppDatabase.getDatabase(activity)
        users.logOut()
        waitFor { AppDatabase.getDatabase(activity) !== database }
        assertNull(UserAccount.get(activity))
        assertNull(users.currentUser)
    }

    @Test
    fun logOutForgetsTheUsersPaymentProfileAndActiveReservation() {
        // The seed user's login JSON, extended below with server data before it is turned into the
        // current user.
        val seed = loginSeedUser()
        ApiConfiguration.setAuthentication(seed["accessTokenV4"].asString)
        // Gives the user a payment profile on the server, paid by card.
        activity.fleetAPI.payHomeByCard()
        val reservation = activity.fleetAPI.reservation.startReservation(1, 101, null).blockingGet()
        // Copies the server's addresses and the new reservation id into the user JSON, so the
        // account carries both the profile address and an active reservation.
        seed.add("addresses", BackendServer.state().getAsJsonArray("addresses"))
        seed.addProperty("reservationId", reservation.reservationId)
        users.setCurrentUser(UserAccount.fromJSON(seed.toString()))
        // The default payment profile loads asynchronously after the user is set.
        waitFor { users.defaultPaymentProfile.value != null }
        assertTrue(users.userHasActiveReservation().value)

        // Both values are checked right after logOut without waiting, so the logout must clear
        // them synchronously.
        users.logOut()
        assertNull(users.defaultPaymentProfile.value)
        assertFalse(users.userHasActiveReservation().value)
    }

    @Test
    fun loggingOutWhileTheStoredReservationIsAskedForEndsWithoutAFailure() {
        // Collects failures from both RxJava's global handler and EventBus subscriber exceptions.
        // They may arrive on different threads, so the list is synchronized.
        val failures = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { synchronized(failures) { failures += it } }
        val listener = object { @Subscribe fun on(e: SubscriberExceptionEvent) = synchronized(failures) { failures += e.throwable } }
        activity.bus.register(listener)
        // The reservation an earlier session left stored, which a login asks the legacy service for.
        val account = login()
        ApiConfiguration.setAuthentication(account.accessTokenV4)
        val reservation = activity.fleetAPI.reservation.startReservation(1, 101, null).blockingGet()
        // Stores the reservation id under the preference key that a login reads, so the login
        // below asks the legacy service for it.
        activity.getSharedPreferences("com.kruiser.app", Context.MODE_PRIVATE).edit().putLong("car.reservation.current.id", reservation.reservationId!!).commit()

        activity.bus.post(UserResponse().apply { statusCode = 200; user = account })
        // Logging out right after the login leaves the reservation lookup in flight while the user
        // is cleared.
        users.logOut()
        // For three seconds of real time, the main looper is pumped every 10 ms so late callbacks
        // run and any failure they raise is collected.
        val end = System.currentTimeMillis() + 3_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        activity.bus.unregister(listener)
        // Comparing with an empty list puts any collected failures into the assertion message.
        assertEquals(emptyList<Throwable>(), synchronized(failures) { failures.toList() })
    }

    @Test
    fun eachPressOfTheSupportButtonLeavesOneChatErrorBanner() {
        // The support button makes a new prompt on each press; the chat has no keys here, so opening it fails.
        val prompts = List(2) { SupportPromptHandler().also { it.show() } }
        // Gives both prompts time to finish their setup before the chat is opened.
        Thread.sleep(1_000)
        // Only the last prompt opens the chat; this fails because no chat keys are configured.
        prompts.last().intercom.openIntercomHome()
        val unavailable = activity.getString(R.string.intercom_error_unavailable)
        waitFor { GlobalBanner.bannerQueue.any { it.subline == unavailable } }
        // Pumps the main looper for another second so that a second banner, if one were queued,
        // would show up before counting.
        val end = System.currentTimeMillis() + 1_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Exactly one banner with the unavailable text must be queued.
        assertEquals(1, GlobalBanner.bannerQueue.count { it.subline == unavailable })
    }

    @Test
    fun thePeriodicRefreshUpdatesTheCurrentUser() {
        val fresh = login()
        // A stale current user named "Old" that carries the fresh tokens, so the refresh request
        // can authenticate.
        users.setCurrentUser(UserAccount(1, fresh.person.emailAddress, "Old", "Name", null, 1, null, fresh.accessTokenV1, fresh.accessTokenV4))
        // Waits at most 10 seconds of real time. Each pass moves the looper clock a second ahead,
        // so the periodic refresh timer fires quickly, and the loop ends once the name changes.
        val end = System.currentTimeMillis() + 10_000
        while (users.currentUser?.person?.firstName == "Old" && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(10)
        }
        // The refreshed name must be the server's, and the refresh must not log the user out.
        assertEquals("Alex", users.currentUser?.person?.firstName)
        assertTrue(users.isLoggedIn)
    }

    @Test
    fun aDeepLinkToAVehicleOpensIt() {
        users.setCurrentUser(login())
        // As the activity does with the intent it receives, and on resuming.
        activity.deeplinkManager.attachDeeplink(Intent(Intent.ACTION_VIEW, Uri.parse("carsharing://select/car/101")))
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        // Handling the link must put vehicle 101 into the shared vehicle model.
        waitFor { RenriLiaFragment.renriLiaModel.value?.vehicle?.value?.carId == 101 }
    }

    @Test
    fun aLegacyReservationDetailRequestIsAnsweredOnTheBus() {
        users.setCurrentUser(login())
        // Creates the reservation on the server so the legacy request has something to answer
        // about.
        val reservation = activity.fleetAPI.reservation.startReservation(1, 101, null).blockingGet()
        var answer: CarReservationHandlingResponse? = null
        val listener = object { @Subscribe fun on(e: CarReservationHandlingResponse) { answer = e } }
        activity.bus.register(listener)
        // The answer arrives asynchronously as a CarReservationHandlingResponse on the bus, which
        // the listener captures.
        CarReservationHandlingRequest().updateReservation(reservation.reservationId!!)
        waitFor { answer != null }
        activity.bus.unregister(listener)
        // The answer must carry the request's type and a single entry with the reservation's id
        // and car.
        assertEquals(Reservation.CarReservationHandlingType.UpdateReservation, answer!!.requestType)
        assertEquals(reservation.reservationId, answer!!.reservationList.single().id)
        assertEquals(101L, answer!!.reservationList.single().carId)
    }

    @Test
    fun theVerificationBannersAuthorisationLinkFailsWhileThePaymentPageIsUnpaidEvenWithAStoredMethod() {
        ApiConfiguration.setAuthentication(loginSeedUser()["accessTokenV4"].asString)
        // A stored credit card method, so the banner below is checked with a method already saved.
        activity.fleetAPI.payment.addPaymentMethod(PaymentMethods(paymentType = PaymentTypes.CREDIT_CARD.paymentTypeId)).blockingGet()
        val title = activity.getString(R.string.banner_user_verification_payment_authorisation_needed_title)
        // A user whose only verification state is payment_unauthorized makes the banner show the
        // authorisation title.
        activity.verificationHandler.updateBannerAsync(UserAccount.fromJSON("""{"userId":1,"verificationStates":["payment_unauthorized"]}"""))
        rule.waitUntil(10_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() }

        // Tapping the description opens the authorisation page, which is expected to report
        // failure.
        rule.onNodeWithText(activity.getString(R.string.banner_user_verification_payment_authorisation_needed_description)).performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText(activity.getString(R.string.payfort_payment_banner_title_fail)).fetchSemanticsNodes().isNotEmpty() }
        // Passing null must remove the banner again.
        activity.verificationHandler.updateBannerAsync(null)
        rule.waitUntil(10_000) { rule.onAllNodesWithText(title).fetchSemanticsNodes().isEmpty() }
    }
}
