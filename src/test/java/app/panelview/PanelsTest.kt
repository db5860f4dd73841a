/*
 * Drives the started MainActivity under a Compose rule to check the side menu panel. It covers
 * opening and closing the menu, which entries show for signed-out and signed-in users and under
 * the remote flags, where each entry navigates, logging out, two screens opened from the menu, and
 * the skip dialog of the registration card panel. Entries are read by binding every adapter
 * position of the menu's RecyclerView into a fresh view holder, so the tests click those bound
 * item views directly. Each test starts from the base panel. State changed on the backend server
 * reaches the app only through a later fetch or login.
 */
package app.panelview

import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import app.R
import app.StartedApplication
import app.fragment.PanelHost
import app.model.UserAccount
import backend.BackendServer
import com.google.gson.JsonParser
import com.sysarel.fleetapi.await
import com.sysarel.fleetapi.persistence.AppDatabase
import com.sysarel.fleetapi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The side menu and the registration payment panel of the started app, shown by PanelFragment. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class PanelsTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val activity get() = rule.activity
    /**
     * Re-read on every access, so each use sees whichever fragment is registered under the menu
     * tag at that moment.
     */
    private val panels get() = activity.supportFragmentManager.findFragmentByTag(MainActivity.MENU_TAG) as PanelFragment
    private lateinit var navController: NavController

    @Before
    fun setUp() {
        rule.waitForIdle()
        // The first start's tutorial closes; the menu's entries navigate from the base panel.
        navController = Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
        // Popping without removing the base panel leaves it as the current destination, which is
        // where the menu entries navigate from.
        navController.popBackStack(R.id.basePanelFragment, false)
    }

    @After
    fun tearDown() = BackendServer.stop()

    /**
     * Runs every task queued on the main looper, so navigation and dialogs started by a click have
     * happened before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Persists an account parsed from JSON directly, signing in without the login screen or the
     * server.
     */
    private fun signIn() = UserAccount.persist(activity, UserAccount.fromJSON("""{"userId":7,"email":"alex@example.com","firstName":"Alex"}"""))

    private fun fetchConfig() {
        var fetched = false
        // The error callback rethrows so a failed fetch fails the test; the success callback only
        // sets the flag that waitFor polls.
        activity.remoteConfig.fetchRemoteConfig({ throw it }, { fetched = true })
        waitFor { fetched }
    }

    /** Opens the menu with the map's menu button, and returns its entries by caption. */
    private fun openMenu(): Map<String, View> {
        // Takes the first node that carries the button's content description and clicks it.
        rule.onAllNodesWithContentDescription(activity.getString(com.sysarel.uikit.R.string.description_wunder_button_icon_middle))[0]
            .performClick()
        idle()
        val list = panels.requireView().findViewById<RecyclerView>(R.id.button_list)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Every position gets its own new holder of view type 0, so all entries exist as views
        // even if the list would not lay them all out; a repeated caption keeps only the last
        // item.
        return (0 until adapter.itemCount).associate { i ->
            val item = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView as PanelControllerMainMenuItem
            item.caption.text.toString() to item
        }
    }

    @Test
    fun menuButtonOpensTheMenuAndBackClosesIt() {
        openMenu()
        // The flag is read through the class rather than the fragment, so it reports the menu
        // state shared across the process.
        assertTrue(PanelControllerMainMenu.IS_MENU_SHOWN)
        assertEquals(View.VISIBLE, panels.requireView().visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(PanelControllerMainMenu.IS_MENU_SHOWN)
        assertEquals(View.GONE, panels.requireView().visibility)
        // Back is used up by closing the menu, so the activity keeps running.
        assertFalse(activity.isFinishing)
    }

    @Test
    fun menuEntriesFollowTheUserAndTheRemoteFlags() {
        // Fetching first makes the entries that depend on remote flags follow the server's values.
        fetchConfig()
        val signedOut = openMenu().keys
        assertTrue(signedOut.containsAll(listOf("Log in", "Register")))
        assertFalse(signedOut.contains("Profile"))
        // Closes the menu so the next openMenu starts from a closed state.
        panels.back()

        signIn()
        val signedIn = openMenu().keys
        assertTrue(signedIn.containsAll(listOf("Profile", "Payment profiles", "Memberships", "Log out")))
        assertFalse(signedIn.contains("Log in"))
        panels.back()

        // Flags edited in the server's state reach the app only through the next fetch, which is
        // why the config is fetched again before reopening.
        val app = BackendServer.state().getAsJsonObject("config").getAsJsonObject("app")
        app.addProperty("nativePayment", false)
        app.addProperty("subscriptionPlans", false)
        fetchConfig()
        val flagsOff = openMenu().keys
        assertTrue(flagsOff.contains("Profile"))
        // With both flags off, the payment profiles and memberships entries vanish while the
        // profile entry stays.
        assertFalse(flagsOff.contains("Payment profiles") || flagsOff.contains("Memberships"))
    }

    @Test
    fun eachEntryNavigatesToItsDestination() {
        // The entries whose destination is a screen of the program.
        val destinations = mapOf(
            "Log in" to R.id.loginFragment, "Register" to R.id.webFragment, "Profile" to R.id.webFragment,
            "Payment profiles" to R.id.paymentProfileOverviewFragment, "Memberships" to R.id.subscriptionOverview,
            "FAQ" to R.id.webFragment, "Info" to R.id.webFragment, "Imprint" to R.id.webFragment,
            "My reservations" to R.id.reservationHistoryFragment, "Privacy" to R.id.privacySettingsFragment,
        )
        fetchConfig()
        // Runs a signed-out pass and then a signed-in pass; signIn is never undone, so the user
        // stays signed in for the second pass.
        for (signedIn in listOf(false, true)) {
            if (signedIn) signIn()
            // Only entries that are both shown in this state and listed with a destination are
            // tried, so entries such as Log out are skipped.
            val captions = openMenu().keys.filter { it in destinations }
            panels.back()
            for (caption in captions) {
                // The menu is reopened for every caption because each click navigates away from
                // it.
                openMenu().getValue(caption).performClick()
                idle()
                // The caption serves as the assertion message, naming the entry that reached the
                // wrong screen.
                assertEquals(caption, destinations.getValue(caption), navController.currentDestination!!.id)
                // Returning to the base panel and closing the menu restores the starting state for
                // the next caption.
                navController.popBackStack(R.id.basePanelFragment, false)
                panels.back()
            }
        }
    }

    @Test
    fun logOutAsksThenForgetsTheUserAndWipesTheDatabase() {
        // Logs in through the app's own login flow, so the app holds a session from the server
        // rather than only a persisted account.
        PanelHost(rule).login()
        fetchConfig()
        val database = AppDatabase.getDatabase(activity)
        // The fetch has stored config rows, so an empty table afterwards shows the wipe and not a
        // database that was never filled.
        assertTrue(database.configDao().getAll().await().isNotEmpty())

        openMenu().getValue("Log out").performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        assertFalse(activity.userDataProvider.isLoggedIn)
        assertTrue(openMenu().keys.contains("Log in"))
        // The wipe replaces the database instance, so the test waits until getDatabase returns a
        // different object before querying it.
        waitFor { AppDatabase.getDatabase(activity) !== database }
        assertTrue(AppDatabase.getDatabase(activity).configDao().getAll().await().isEmpty())
    }

    private fun openScreen(caption: String): View {
        openMenu().getValue(caption).performClick()
        idle()
        // Returns the root view of the screen PanelHost shows after the navigation has run.
        return PanelHost(rule).screen.requireView()
    }

    @Test
    fun reservationHistoryListsTheUsersReservation() {
        // The stand-in holds a reservation of vehicle 101 for the user, as its reserve request leaves it.
        val state = BackendServer.state()
        // The entry is added before login, so the history the screen loads already contains it.
        state.getAsJsonArray("reservations").add(JsonParser.parseString(
            """{"reservationId":900,"carId":101,"userId":1,"state":"RESERVED","startTime":"2026-01-01T10:00:00Z","endTime":"2026-01-01T10:15:00Z"}"""))
        state.getAsJsonArray("users")[0].asJsonObject.addProperty("reservationId", 900)
        state.getAsJsonArray("vehicles")[0].asJsonObject.addProperty("reservationState", 1)
        PanelHost(rule).login()

        val list = openScreen("My reservations").findViewById<ListView>(R.id.reservationHistoryList)
        // The list fills asynchronously from the server, so the test waits until it holds exactly
        // one row.
        waitFor { list.adapter.count == 1 }
        // A row puts id, vehicle and state on its first line and the start and end times on its
        // second.
        assertEquals("Reservation 900: vehicle 101, RESERVED\n2026-01-01T10:00:00Z – 2026-01-01T10:15:00Z", list.adapter.getItem(0))
    }

    @Test
    fun privacySettingsChangeTheTrackingConsent() {
        fetchConfig()
        val tracking = openScreen("Privacy").findViewById<CompoundButton>(R.id.privacySettingsTracking)
        // The switch starts unchecked while the user has not answered yet.
        assertFalse(tracking.isChecked)

        tracking.performClick()
        // Checking grants tracking, so private data is no longer stripped and the answer counts as
        // given; unchecking afterwards strips it again.
        assertFalse(activity.trackingDataHandler.stripPrivateData())
        assertTrue(activity.trackingDataHandler.didUserAnswer())
        tracking.performClick()
        assertTrue(activity.trackingDataHandler.stripPrivateData())
    }

    @Test
    fun skipDialogOfTheRegistrationPaymentPanelLeavesOrStays() {
        // Posting the show event makes the panel fragment display the registration card panel;
        // idling lets the event be handled.
        PanelFragment.EventShow(PanelControllerRegistrationCardData()).post()
        idle()

        // Back on this panel opens the skip dialog as a DialogFragment tagged InfoDialog; the
        // helper presses back and returns the requested button.
        fun skipDialogButton(which: Int): View {
            activity.onBackPressedDispatcher.onBackPressed()
            idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("InfoDialog") as DialogFragment
            return (dialog.dialog as AlertDialog).getButton(which)
        }

        skipDialogButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        // The negative button keeps the panel on screen.
        assertEquals(View.VISIBLE, panels.requireView().visibility)

        skipDialogButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(View.GONE, panels.requireView().visibility)
        // Once the panel is gone, back() returns false.
        assertFalse(panels.back())
    }
}
