/*
 * Starts MainActivity under Robolectric with StartedApplication and its local BackendServer, then
 * checks the started app. The tests cover the fragments placed at start, the forced update with
 * and without a reservation, back handling, the one-time tutorial, deep-link resolution, repeated
 * resumes, and the listeners after a result delivered while paused. Helpers change the server's
 * state, drive the lifecycle through the rule's scenario, and read results from compose semantics,
 * fragment managers or thread stacks.
 */
package app

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Looper
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.widget.Button
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
import androidx.navigation.Navigation
import app.banner.global.GlobalBanner
import app.fragment.PanelHost
import app.handler.PaymentHandler
import app.map.MapControlsFragment
import app.map.MapFragment
import app.model.UserAccount
import app.renrilia.RenriLiaFragment
import backend.BackendServer
import com.google.gson.JsonObject
import com.sysarel.businesscomponents.payment.InvoicePayment
import com.sysarel.fleetapi.common.UrlChangeHandler
import com.sysarel.fleetapi.loginSeedUser
import com.sysarel.fleetapi.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app as it starts. It runs in a sandbox of its own (instrumentedPackages sets it apart), so the
 * started app's process-wide state (the banner queue, its compose views) stays out of other tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class MainActivityTest {

    /**
     * Launches MainActivity before each test. Its activityRule scenario drives the lifecycle, and
     * the rule itself queries compose nodes.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        // Each test's application starts its own server in onCreate, so this test's server is
        // stopped after it.
        BackendServer.stop()
    }

    @Test
    fun startsToTheMapWithItsControlsSheetAndMenu() {
        rule.waitForIdle()
        rule.activityRule.scenario.onActivity { activity ->
            assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
            val fragments = activity.supportFragmentManager
            // The map sits inside a navigation host, so the MapFragment is that host's first child
            // rather than the fragment found at the id.
            val mapHost = fragments.findFragmentById(R.id.nav_host_fragment_map)!!
            assertTrue(mapHost.childFragmentManager.fragments.first() is MapFragment)
            assertTrue(fragments.findFragmentById(R.id.placeholder_map_controls) is MapControlsFragment)
            assertTrue(fragments.findFragmentById(R.id.placeholder_vehicle_sheet) is RenriLiaFragment)
            assertNotNull(fragments.findFragmentByTag(MainActivity.MENU_TAG))
        }
    }

    @Test
    fun aForceUpdateFromTheBackendShowsWithoutAnActiveReservation() {
        askForUpdate()
        // Allows up to ten seconds for the resume to fetch the config and for compose to show the
        // forced-update title.
        rule.waitUntil(10_000) { forceUpdateShown() }
    }

    @Test
    fun aForceUpdateDoesNotShowDuringAnActiveReservation() {
        val user = loginWithReservation()
        // The app must know the user with the reservation before the resume, because the update is
        // held back only while a reservation is active.
        rule.activityRule.scenario.onActivity { it.userDataProvider.setCurrentUser(user) }
        askForUpdate()
        // Waiting for the fetched config first means the negative check below is not made before
        // the app could have decided.
        rule.waitUntil(10_000) { fetchedConfig() }
        rule.waitForIdle()
        assertFalse(forceUpdateShown())
    }

    @Test
    fun backWithNothingOpenFinishesTheActivity() {
        rule.waitForIdle()
        rule.activityRule.scenario.onActivity { activity ->
            // What the start opened (the first start's tutorial) closes first, without finishing.
            val panels = Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
            // If the start lands directly on basePanelFragment, this loop runs zero times.
            while (panels.currentDestination?.id != R.id.basePanelFragment) {
                activity.onBackPressedDispatcher.onBackPressed()
                assertFalse(activity.isFinishing)
            }
            // With only the base panel left, back reaches the activity's own handling and finishes
            // it.
            activity.onBackPressedDispatcher.onBackPressed()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun theTutorialShowsOnceAndALaterStartAsksTheStartCheckpoint() {
        val panels = PanelHost(rule)
        panels.login()
        assertEquals(R.id.introFragment, panels.navController.currentDestination!!.id)
        val next = panels.screen.requireView().findViewById<Button>(R.id.introButtonNext)
        // Clicks Next once per entry of intro_pages to walk through every page and out of the
        // tutorial, so a page added to the array needs no change here.
        repeat(rule.activity.resources.getStringArray(R.array.intro_pages).size) { next.performClick() }
        rule.waitForIdle()
        assertEquals(R.id.basePanelFragment, panels.navController.currentDestination!!.id)

        // recreate builds a new activity in the same application, so this start must skip the
        // already-seen tutorial and reach the checkpoint instead.
        rule.activityRule.scenario.recreate()
        rule.waitUntil(10_000) { panels.navController.currentDestination!!.id == R.id.inAppCheckpointFragment }
    }

    @Test
    fun deepLinksOpenTheMainActivity() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("carsharing://select/car/101")).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity only matches the intent against the manifest's filters, so the deep
        // link's routing is checked without launching anything.
        assertEquals(MainActivity::class.java.name, rule.activity.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
    }

    @Test
    fun resumesWithoutAPositionPollForItOnceAndShowAFailedPaymentCheckOnce() {
        rule.waitForIdle()
        // Counts the polling threads already running first, so that leftovers from the start don't
        // spoil the comparison.
        val polling = pollingForAPosition()
        repeat(3) { pauseAndResume() }
        // the polls that a newer resume replaced end
        waitFor { pollingForAPosition() <= polling + 1 }

        // the payment banner's authorisation link, while logged out: the backend refuses the setup
        PaymentHandler.checkAuthorizationPayment(InvoicePayment())
        // The failure banner is matched by its title string, so the count below is of queued
        // banners carrying that label.
        val failed = rule.activity.getString(R.string.payfort_payment_banner_title_fail)
        waitFor { GlobalBanner.bannerQueue.any { it.label == failed } }
        assertEquals(1, GlobalBanner.bannerQueue.count { it.label == failed })
    }

    @Test
    fun aReturnFromGooglePayListensToTheBusAndThePositionAgain() {
        val activity = rule.activity
        // Location permission is granted first, so the resume that follows registers the location
        // listener.
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        pauseAndResume()
        val location = shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        assertTrue(activity.locationProvider in location.getLocationUpdateListeners(LocationManager.GPS_PROVIDER))

        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        // the Google Pay sheet answers (cancelled) while the activity is paused
        shadowOf(activity).callOnActivityResult(53, Activity.RESULT_CANCELED, null)
        // Resuming after the result must register the bus and the location listener again, and
        // both are checked below.
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
        assertTrue(activity.bus.isRegistered(activity))
        assertTrue(activity.locationProvider in location.getLocationUpdateListeners(LocationManager.GPS_PROVIDER))
    }

    /**
     * Moving from RESUMED to STARTED pauses the activity, and moving back resumes it, so onPause
     * and onResume each run once.
     */
    private fun pauseAndResume() {
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitForIdle()
    }

    /** The threads that wait for the user's position to track the app's activation. */
    private fun pollingForAPosition() = Thread.getAllStackTraces().values.count { stack ->
        stack.any { it.className == MainActivity::class.java.name && it.methodName.startsWith("trackAppGotActive") }
    }

    /**
     * fetchSemanticsNodes returns an empty list when nothing matches, so this can be polled
     * repeatedly inside waitUntil.
     */
    private fun forceUpdateShown(): Boolean {
        val title = rule.activity.getString(R.string.update_force_title)
        return rule.onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty()
    }

    /** The backend asks for a version newer than this one; the activity fetches the config when it resumes. */
    private fun askForUpdate() {
        val update = JsonObject()
        update.addProperty("playStoreUrl", "https://store.example/app")
        update.addProperty("minimumVersion", "99.0")
        BackendServer.state().getAsJsonObject("config").add("forceUpdate", update)
        // Pausing and then resuming triggers the fetch even when the activity was already resumed.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
    }

    private fun fetchedConfig(): Boolean {
        // Runs queued main-looper work so that the fetch's result is delivered before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        var fetched = false
        rule.activityRule.scenario.onActivity { fetched = it.remoteConfig.remoteConfig.forceUpdate != null }
        return fetched
    }

    /** Logs the seed user in on the stand-in and reserves a vehicle for it; returns the user as the app keeps it. */
    private fun loginWithReservation(): UserAccount {
        // The stored base URL ends in api/v4/, which is cut off here and added back when the
        // reservation path is built.
        val base = UrlChangeHandler.url!!.removeSuffix("api/v4/")
        val client = OkHttpClient()
        val user = loginSeedUser()
        val reserve = Request.Builder()
            .url("${base}api/v4/users/${user["userId"].asLong}/reservations?vehicleId=101")
            .header("Authorization", "Bearer ${user["accessTokenV4"].asString}")
            .post("".toRequestBody(null))
            .build()
        client.newCall(reserve).execute().use { assertTrue(it.isSuccessful) }
        // Logs in again after the reservation and parses that response as the app's UserAccount.
        return UserAccount.fromJSON(loginSeedUser().toString())
    }
}
