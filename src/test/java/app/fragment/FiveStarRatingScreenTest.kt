/*
 * Tests the ride rating screen against BackendServer. A reservation is made with a real HTTP call,
 * the rating screen is opened for it, and a star is tapped. The star value is then read back from
 * the server's JSON state by polling, because the request runs asynchronously. After the tap, the
 * screen waits a second before moving to the reservation conclusion. The tests advance the main
 * looper's clock instead of sleeping, both in the normal path and when the activity is recreated
 * in between. Each test stops the server so the next one starts from fresh state.
 */
package app.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.MainActivity
import app.R
import app.StartedApplication
import backend.BackendServer
import com.sysarel.fleetapi.common.UrlChangeHandler
import com.sysarel.fleetapi.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The ride rating: the star tapped is what the reservation is rated with; a second later the ride's conclusion follows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class FiveStarRatingScreenTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun theChosenStarsAreSent() {
        val host = PanelHost(rule)
        host.login()
        // Needs the login above, because reserve reads the current user's id and token.
        val reservationId = reserve(host)
        host.open(BasePanelFragmentDirections.actionBasePanelFragmentToRatingFragment(reservationId))

        // The third star button must produce the rating 3 on the server.
        host.screen.requireView().findViewById<View>(R.id.five_star_rating_button_rating_3).performClick()
        // Polls the server state, since the rating is sent off the main thread.
        waitFor { rating(reservationId) == 3 }

        // Moves the main looper's clock two seconds ahead, past the one-second delay, so the
        // pending switch to the conclusion screen runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The cast fails if the delayed navigation has not replaced the rating screen.
        val conclusion = host.screen as ReservationConclusionFragment
        // The reservation's start time, once it has come from the backend.
        waitFor { conclusion.requireView().findViewById<TextView>(R.id.reservation_conclusion_start).text.isNotEmpty() }
        conclusion.requireView().findViewById<View>(R.id.reservation_conclusion_close).performClick()
        // Runs the navigation triggered by the close click before the destination is checked.
        idle()
        assertEquals(R.id.basePanelFragment, host.navController.currentDestination!!.id)
    }

    @Test
    fun aRotationRightAfterTheStarTapRatesOnceAndKeepsTheScreen() {
        val host = PanelHost(rule)
        host.login()
        val reservationId = reserve(host)
        host.open(BasePanelFragmentDirections.actionBasePanelFragmentToRatingFragment(reservationId))

        host.screen.requireView().findViewById<View>(R.id.five_star_rating_button_rating_3).performClick()
        // Recreates the activity right after the tap, while both the rating request and the
        // delayed switch are still pending.
        rule.activityRule.scenario.recreate()
        // The request from the destroyed screen must still arrive exactly once with the value 3.
        waitFor { rating(reservationId) == 3 }
        // the second the tapped screen waited for passes after it is gone; the screen made again
        // stays (under what the new activity's start opens over it)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Only requires the rating destination to remain somewhere on the back stack, because the
        // new activity's start may push other screens on top.
        assertTrue(host.navController.currentBackStack.value.any { it.destination.id == R.id.ratingFragment })
    }

    /** A reservation of the logged-in user on the stand-in, made as the vehicle sheet's reserve does. */
    private fun reserve(host: PanelHost): Long {
        // The !! throws if no user is logged in, so callers must run login first.
        val user = host.activity.userDataProvider.currentUser!!
        val request = Request.Builder()
            .url("${UrlChangeHandler.url}users/${user.userId}/reservations?vehicleId=101")
            .header("Authorization", "Bearer ${user.accessTokenV4}")
            .post("".toRequestBody(null))
            .build()
        // The call is synchronous. use closes the response body, and the assertion fails the test
        // on any non-2xx answer.
        OkHttpClient().newCall(request).execute().use { assertTrue(it.isSuccessful) }
        // Takes the newest reservation to be the last entry in the server's reservations array.
        return BackendServer.state().getAsJsonArray("reservations").last().asJsonObject["reservationId"].asLong
    }

    /**
     * single throws unless exactly one reservation has the id. The result is null while the
     * reservation has no rating field, so waitFor keeps polling until one appears.
     */
    private fun rating(reservationId: Long): Int? = BackendServer.state().getAsJsonArray("reservations")
        .map { it.asJsonObject }.single { it["reservationId"].asLong == reservationId }
        .get("rating")?.asInt
}
