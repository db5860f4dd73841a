/*
 * Runs whole rental journeys in the started MainActivity against the backend server. A journey
 * reserves a vehicle shown in the sheet, then starts and parks it, ends it with the helmet
 * question and the after-rental picture, and answers the end survey and the rating. Further tests
 * cover cancelling, location terms, a failed start, the support dialog and a damage report. The
 * tests drive the Compose UI by visible text through click, which waits for the text first. They
 * read the server's copy of a reservation over plain HTTP with send, using the v4 token of the
 * user logged in during setUp. Every wait goes through settle, which idles the main looper between
 * polls and fails after ten seconds.
 */
package app.renrilia

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.MainActivity
import app.R
import app.StartedApplication
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import app.fragment.PanelHost
import app.fragment.all
import app.view.InfoPrompt
import app.map.MapNavigationButtonsViewModel
import app.model.UserAccount
import backend.BackendServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.fleetapi.common.UrlChangeHandler
import com.sysarel.fleetapi.loginSeedUser
import com.sysarel.fleetapi.model.Vehicle
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import java.io.File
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

/** The rental through the vehicle sheet's host and the flow handler, in the started app against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class RentalFlowTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val client = OkHttpClient()
    /**
     * The configured URL ends in api/v4/, which is cut off so the helpers can pass full paths that
     * begin with api/v4/; it throws if no URL is set.
     */
    private val base get() = UrlChangeHandler.url!!.removeSuffix("api/v4/")
    /**
     * Set in setUp; send checks whether it is initialized before adding the bearer header.
     */
    private lateinit var user: JsonObject

    @Before
    fun setUp() {
        // The returned JSON carries the accessTokenV4 that send puts in its Authorization header.
        user = loginSeedUser()
        rule.activityRule.scenario.onActivity { it.userDataProvider.setCurrentUser(UserAccount.fromJSON(user.toString())) }
        // Waits until the sheet's shared model holds user id 1, the same id every users/1 path
        // below uses.
        settle { RenriLiaFragment.renriLiaModel.value?.userId?.value == 1L }
        // the first start opens the tutorial over the base panel; the user closes it
        rule.activityRule.scenario.onActivity { Navigation.findNavController(it, R.id.nav_host_fragment_panel).popBackStack(R.id.basePanelFragment, false) }
    }

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun aFullRentalChangesTheReservationAtEachStep() {
        // the after-rental picture screen takes its picture from the camera (the still-picture stand-in)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        // logged in through the app's own login, which the app's reservation tracking follows
        PanelHost(rule).login()
        // Collects exceptions that the activity's event bus reports from subscribers; adding to
        // the list is synchronized because delivery may happen off the test thread.
        val failures = mutableListOf<SubscriberExceptionEvent>()
        val listener = object {
            @Subscribe
            fun onFailure(event: SubscriberExceptionEvent) = synchronized(failures) { failures += event }
        }
        // Registered before any reservation step, so failures from every later event are caught;
        // it is unregistered just before the final check.
        rule.activity.bus.register(listener)
        acceptTerms()
        val id = reserve()
        click("Start ride")
        answerQuestions()
        // Booking the offered add-on instead of riding without it puts that add-on's id into the
        // reservation's fleetAddons, which is checked once the ride is open.
        click("Book for 1.00 EUR")
        // settleOn waits for both the server and the sheet, so the next button is only clicked
        // once the sheet accepts input again.
        settleOn(id, "OPENED")
        assertEquals(7L, reservation(id).getAsJsonArray("fleetAddons")[0].asLong)
        click("Park")
        settleOn(id, "PARKED")
        click("Continue ride")
        settleOn(id, "OPENED")

        click("End ride")
        click("Helmets are back")
        settle { panelDestination() == R.id.afterRentalPictureFragment }
        // This is a classic view rather than a Compose node, so it is clicked inside onActivity;
        // the camera permission granted above lets it take the picture.
        rule.activityRule.scenario.onActivity { it.findViewById<ImageView>(R.id.cameraViewButtonTake).performClick() }
        settle { state(id) == "ENDED" }
        // Ending with the helmet answer and the picture stores both on the reservation.
        assertTrue(reservation(id).let { it.has("helmetCheck") && it.has("afterRentalPictures") })
        // the ride-ended survey opens over the after-ride screens and goes back to them once answered
        settle { panelDestination() == R.id.inAppCheckpointFragment }
        click("Great")
        click("Send")
        settle { panelDestination() == R.id.ratingFragment }
        // single() fails unless exactly one checkpoint answer was sent, and that answer must carry
        // checkpoint id 2.
        assertEquals(2L, BackendServer.state().getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("checkpointAnswers").single().asJsonObject["checkpointId"].asLong)
        rule.activityRule.scenario.onActivity {
            // The star button is resolved by resource name at run time; clicking it must leave a
            // rating of 4 on the reservation.
            it.findViewById<ImageView>(it.resources.getIdentifier("five_star_rating_button_rating_4", "id", it.packageName)).performClick()
        }
        settle { reservation(id).get("rating")?.asInt == 4 }
        rule.activity.bus.unregister(listener)
        // the start's active-reservation event reached its subscribers without failing
        assertEquals(emptyList<Throwable>(), failures.map { it.throwable })
    }

    @Test
    fun withTheHelmetCheckOnEndingAsksFirst() {
        acceptTerms()
        val id = reserve()
        click("Start ride")
        answerQuestions()
        // Riding without the add-on skips the booking, which this test does not need.
        click("Ride without")
        settleOn(id, "OPENED")
        click("End ride")
        settle { shown("Helmets back?") }
        // not yet: the question closes and the ride goes on
        rule.onNode(hasText("Cancel") and hasAnyAncestor(hasAnyDescendant(hasText("Helmets back?")))).performClick()
        settle { !shown("Helmets back?") }
        // Staying on the base panel with the reservation still OPENED shows that Cancel neither
        // ended the ride nor moved on.
        assertEquals(R.id.basePanelFragment, panelDestination())
        assertEquals("OPENED", state(id))
    }

    @Test
    fun onThePictureScreenBackOffersTheSkipAndAFailedPictureCanBeTakenAgain() {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        acceptTerms()
        val id = reserve()
        click("Start ride")
        answerQuestions()
        click("Ride without")
        settleOn(id, "OPENED")
        click("End ride")
        click("Helmets are back")
        settle { panelDestination() == R.id.afterRentalPictureFragment }

        rule.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // Back on the picture screen opens the skip prompt as a plain dialog, which ShadowDialog
        // exposes as the latest one.
        val skip = ShadowDialog.getLatestDialog()
        assertTrue(skip is InfoPrompt && skip.isShowing)
        // Searches every Button under the dialog's content view; single fails unless exactly one
        // has that text, and choosing it keeps the user on the picture screen.
        skip.findViewById<View>(android.R.id.content).all<Button>().single { it.text == "Take picture" }.performClick()
        assertEquals(R.id.afterRentalPictureFragment, panelDestination())

        // the picture's file cannot be written, so the camera fails to take it
        val file = File(rule.activity.cacheDir, "after_rental_picture").apply { mkdirs() }
        // mkdirs leaves a directory at the picture's path, so this take fails; the progress bar
        // hiding marks the attempt as finished.
        rule.activityRule.scenario.onActivity { it.findViewById<ImageView>(R.id.cameraViewButtonTake).performClick() }
        settle { rule.activity.findViewById<View>(R.id.cameraViewProgressBar).visibility != View.VISIBLE }
        // Removing the directory lets the second take write the picture and end the ride.
        file.delete()
        rule.activityRule.scenario.onActivity { it.findViewById<ImageView>(R.id.cameraViewButtonTake).performClick() }
        settle { state(id) == "ENDED" }
        // ends once the app has taken the end's answer and opened the rating, with no answer still to come
        settle { panelDestination() == R.id.ratingFragment }
    }

    @Test
    fun cancellingAReservationAsksNoHelmetQuestionAndTheRideEndedSurveyFollows() {
        // logged in through the app's own login, which the app's reservation tracking follows
        PanelHost(rule).login()
        // No terms are accepted here, since the test only reserves before cancelling.
        val id = reserve()
        click("Cancel reservation")
        assertFalse(shown("Helmets back?"))
        click("Yes, end ride")
        settle { state(id) == "ENDED" }
        // A cancelled reservation stores no helmet check.
        assertFalse(reservation(id).has("helmetCheck"))
        // the app learns that its reservation is gone, updates it and asks the ride's end survey
        settle { panelDestination() == R.id.inAppCheckpointFragment }
        assertTrue(shown("How was your ride?"))
    }

    @Test
    fun aLocationsTermsShowBeforeTheStartWhichGoesOnOnceTheyAreAccepted() {
        // Terms are not accepted beforehand, so starting the ride shows them first.
        val id = reserve()
        click("Start ride")
        click("I have read and accept the terms of service.")
        // Ticking the acceptance alone does not start the ride; the reservation stays RESERVED
        // until Done is pressed.
        assertEquals("RESERVED", state(id))
        click("Done")
        answerQuestions()
        click("Ride without")
        settleOn(id, "OPENED")
        // the server keeps the acceptance: it asks no more
        assertEquals(40400, send("api/v4/terms/locations/1")["code"].asInt)
    }

    @Test
    fun anErrorDuringTheStartShowsItsBanner() {
        acceptTerms()
        val id = reserve()
        // the reservation ends behind the app's back, so opening it is refused
        send("api/v4/users/1/reservations/$id/end", "{}")
        click("Start ride")
        answerQuestions()
        click("Ride without")
        // The banner must be an error whose subline is the app's text for a vehicle that became
        // unavailable.
        val message = rule.activity.getString(com.sysarel.common.R.string.error_message_vehicle_became_unavailable)
        settle { GlobalBanner.bannerQueue.any { it.type == GlobalBannerType.ERROR && it.subline == message } }
    }

    @Test
    fun theAlertSupportButtonOffersTheConfiguredActionsAndTheHotlineDialsTheConfiguredNumber() {
        // what the map controls' support button calls
        rule.activityRule.scenario.onActivity { activity ->
            val controls = activity.supportFragmentManager.findFragmentById(R.id.placeholder_map_controls)!!
            // The view model is obtained with the map controls fragment as its owner, and its
            // support click gets the panel's nav controller.
            ViewModelProvider(controls)[MapNavigationButtonsViewModel::class.java]
                .onClickSupport(Navigation.findNavController(activity, R.id.nav_host_fragment_panel))
        }
        var dialog: AlertDialog? = null
        // The dialog is looked up inside onActivity on every poll, since it only appears after the
        // click has been handled.
        settle {
            rule.activityRule.scenario.onActivity { activity ->
                dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog as? AlertDialog
            }
            dialog != null
        }
        val list = dialog!!.listView
        val actions = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // The dialog must list exactly these three actions, in this order.
        assertEquals(listOf("Call the hotline", "Write an e-mail", "Questions and answers"), actions)

        // Position 0 starts a dial intent rather than placing a call, so Robolectric records it as
        // the next started activity.
        list.performItemClick(null, 0, 0)
        val dial = shadowOf(rule.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+49 30 7654321", dial.dataString)
    }

    /** On a phone's screen (the default one is too short for the opened sheet's last item). */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aDamageReportWithItsPhotoReachesTheBackend() {
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.CAMERA)
        show()
        // the user drags the sheet open to reach its damage report item
        settle { shown("Reserve") }
        // Drags the handle 300 pixels up over 300 ms to open the sheet further.
        rule.onNodeWithContentDescription("Drag handle").performTouchInput { swipe(center, center.copy(y = center.y - 300f), 300) }
        click("Report damage")
        settle { panelDestination() == R.id.damageReportFragment }
        rule.activityRule.scenario.onActivity {
            it.findViewById<EditText>(R.id.damageReportDescription).setText("Scratched mirror")
            // Classic views are filled and clicked inside onActivity; the photo button uses the
            // camera permission granted above.
            it.findViewById<Button>(R.id.damageReportButtonPhoto).performClick()
        }
        // The count label confirms that one photo is attached before the report is sent.
        settle { rule.activity.findViewById<TextView>(R.id.damageReportPhotos).text.toString() == "Photos: 1" }
        rule.activityRule.scenario.onActivity { it.findViewById<Button>(R.id.damageReportButtonSend).performClick() }
        settle { panelDestination() == R.id.basePanelFragment }
        // single() fails unless exactly one report reached the server.
        val report = BackendServer.state().getAsJsonArray("damageReports").single().asJsonObject
        assertEquals("Scratched mirror", report["description"].asString)
        assertEquals(101L, report["carId"].asLong)
        assertEquals(1, report["imageCount"].asInt)
    }

    /** Shows vehicle 101 in the sheet. */
    private fun show() {
        // The vehicle is fetched from the server and parsed into the app's model, so the sheet
        // shows the server's own data for it.
        val vehicle = Gson().fromJson(send("api/v4/vehicles/101").getAsJsonObject("data"), Vehicle::class.java)
        rule.activityRule.scenario.onActivity { RenriLiaFragment.showRenriLia(vehicle) }
    }

    /** Shows vehicle 101 in the sheet and reserves it; returns the reservation's id. */
    private fun reserve(): Long {
        show()
        click("Reserve")
        click("Reserve now")
        // The reservation id appears in the sheet's model only once the server has answered.
        settle { RenriLiaFragment.renriLiaModel.value?.reservation?.value?.reservationId != null }
        // Before returning the id, waits until both the server and the sheet show RESERVED.
        return RenriLiaFragment.renriLiaModel.value!!.reservation.value!!.reservationId!!.also { settleOn(it, "RESERVED") }
    }

    private fun answerQuestions() {
        // Ticks both declarations shown before the start, then moves on with Next.
        click("I hold a valid driving licence for this vehicle.")
        click("I have checked the vehicle for damage.")
        click("Next")
    }

    /**
     * Passes an empty body rather than null, because send issues a GET when the body is null and
     * the PUT needs a body.
     */
    private fun acceptTerms() = send("api/v4/terms/3/accept?locationId=1", "", put = true)

    /**
     * fetchSemanticsNodes returns the matches without asserting, so this can report absence as
     * false instead of failing.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun click(text: String) {
        settle { shown(text) }
        // When several nodes carry the text, the first one is clicked.
        rule.onAllNodesWithText(text).onFirst().performClick()
        rule.waitForIdle()
    }

    private fun panelDestination(): Int? {
        var id: Int? = null
        // Read inside onActivity and carried out through a local variable; it stays null when
        // there is no current destination.
        rule.activityRule.scenario.onActivity { id = Navigation.findNavController(it, R.id.nav_host_fragment_panel).currentDestination?.id }
        return id
    }

    /**
     * waitUntil polls for up to 10000 ms and fails the test on timeout; idling the main looper in
     * every poll runs the queued work the condition waits on.
     */
    private fun settle(condition: () -> Boolean) = rule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    /** Waits until the server holds the reservation in that state and the sheet has its answer (its buttons work again). */
    private fun settleOn(id: Long, state: String) = settle {
        // The name of the sheet's state enum must equal the server's string, and interaction must
        // be enabled again.
        state(id) == state && RenriLiaFragment.renriLiaModel.value?.reservation?.value?.state?.name == state && isInteractionEnabled().value
    }

    /**
     * Always reads under users/1, the user set up in setUp.
     */
    private fun reservation(id: Long) = send("api/v4/users/1/reservations/$id").getAsJsonObject("data")

    private fun state(id: Long) = reservation(id)["state"].asString

    /** A GET without a body, else a POST (or PUT) of it, as the logged-in user. */
    private fun send(path: String, body: String? = null, put: Boolean = false): JsonObject {
        val request = Request.Builder().url(base + path)
        // No Authorization header is sent before setUp has set user.
        if (::user.isInitialized) request.header("Authorization", "Bearer ${user["accessTokenV4"].asString}")
        // A null body leaves a GET; otherwise the body is sent as JSON by PUT or POST.
        body?.toRequestBody("application/json".toMediaType())?.let { if (put) request.put(it) else request.post(it) }
        // use closes the response; a missing body throws, and the body must parse as a JSON
        // object.
        return client.newCall(request.build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }
}
