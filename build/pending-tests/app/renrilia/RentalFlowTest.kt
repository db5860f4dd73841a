package app.renrilia

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.navigation.Navigation
import app.MainActivity
import app.R
import app.StartedApplication
import app.fragment.AfterRentalPictureFragment
import app.handler.support.SupportButtonHandler
import app.model.UserAccount
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysarel.fleetapi.common.UrlChangeHandler
import com.sysarel.fleetapi.model.Vehicle
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The rental through the vehicle sheet's host and the flow handler, against the stand-in backend.
 * Waits here (build/pending-tests) until app.injection and the start's StartedApplication are in the
 * build; then it moves to src/test/java.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class)
class RentalFlowTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val client = OkHttpClient()
    private val base get() = UrlChangeHandler.url!!.removeSuffix("api/v4/")
    private lateinit var user: JsonObject

    @Before
    fun setUp() {
        user = post("api/v3/login", """{"email":"alex@example.com","password":"secret1"}""").getAsJsonArray("data")[0].asJsonObject
        val account = UserAccount.fromJSON(user.toString())
        rule.activityRule.scenario.onActivity { it.userDataProvider.setCurrentUser(account) }
        settle { RenriLiaFragment.renriLiaModel.value?.userId?.value == 1L }
        // the first start opens the tutorial over the base panel; the user closes it
        rule.activityRule.scenario.onActivity { Navigation.findNavController(it, R.id.nav_host_fragment_panel).popBackStack(R.id.basePanelFragment, false) }
    }

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun aFullRentalChangesTheReservationAtEachStep() {
        show(101)
        click("Reserve")
        click("Reserve now")
        val id = settleOn { RenriLiaFragment.renriLiaModel.value?.reservation?.value?.reservationId }
        assertEquals("RESERVED", state(id))

        // the location's terms come first, the ride starts only once they are accepted
        click("Start ride")
        click("I have read and accept the terms of service.")
        assertEquals("RESERVED", state(id))
        click("Done")
        click("I hold a valid driving licence for this vehicle.")
        click("I have checked the vehicle for damage.")
        click("Next")
        click("Book for 1.00 EUR")
        settle { state(id) == "OPENED" }
        assertEquals(7L, reservation(id).getAsJsonArray("fleetAddons")[0].asLong)

        click("Park")
        settle { state(id) == "PARKED" }
        click("Continue ride")
        settle { state(id) == "OPENED" }

        // with the helmet check on, ending asks first
        click("End ride")
        settle { rule.onAllNodesWithText("Helmets back?").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(R.id.basePanelFragment, panelDestination())
        click("Helmets are back")
        settle { panelDestination() == R.id.afterRentalPictureFragment }

        // without the camera the ride ends without a picture, and the rating follows
        rule.activityRule.scenario.onActivity { activity ->
            val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_panel)!!
            val picture = host.childFragmentManager.fragments.first() as AfterRentalPictureFragment
            picture.onRequestPermissionsResult(4567, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        settle { state(id) == "ENDED" }
        settle { panelDestination() == R.id.ratingFragment }
        rule.activityRule.scenario.onActivity {
            it.findViewById<ImageView>(it.resources.getIdentifier("five_star_rating_button_rating_4", "id", it.packageName)).performClick()
        }
        settle { reservation(id).get("rating")?.asInt == 4 }
    }

    @Test
    fun anErrorDuringTheStartShowsItsBanner() {
        post("api/v4/terms/3/accept?locationId=1", "", put = true)
        show(101)
        click("Reserve")
        click("Reserve now")
        val id = settleOn { RenriLiaFragment.renriLiaModel.value?.reservation?.value?.reservationId }
        // the reservation ends behind the app's back, so opening it is refused
        post("api/v4/users/1/reservations/$id/end", "{}")
        click("Start ride")
        click("I hold a valid driving licence for this vehicle.")
        click("I have checked the vehicle for damage.")
        click("Next")
        click("Ride without")
        val title = rule.activity.getString(R.string.alert_error_title)
        settle { GlobalBanner.bannerQueue.any { it.type == GlobalBannerType.ERROR && it.label == title } }
    }

    @Test
    fun theAlertSupportButtonOffersTheConfiguredActions() {
        rule.activityRule.scenario.onActivity { activity ->
            SupportButtonHandler.show(
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel),
                activity.remoteConfig.remoteConfig.support.topBarButtonAction,
                activity.logger
            )
        }
        rule.waitForIdle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val actions = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        assertEquals(listOf("Call the hotline", "Write an e-mail", "Questions and answers"), actions)
    }

    private fun show(vehicleId: Long) {
        val vehicle = com.google.gson.Gson().fromJson(get("api/v4/vehicles/$vehicleId").getAsJsonObject("data"), Vehicle::class.java)
        rule.activityRule.scenario.onActivity { RenriLiaFragment.showRenriLia(vehicle) }
        rule.waitForIdle()
    }

    private fun click(text: String) {
        settle { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(text).onFirst().performClick()
        rule.waitForIdle()
    }

    private fun panelDestination(): Int? {
        var id: Int? = null
        rule.activityRule.scenario.onActivity { id = Navigation.findNavController(it, R.id.nav_host_fragment_panel).currentDestination?.id }
        return id
    }

    private fun settle(condition: () -> Boolean) = rule.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        condition()
    }

    private fun <T> settleOn(value: () -> T?): T {
        settle { value() != null }
        return value()!!
    }

    private fun reservation(id: Long) = get("api/v4/users/1/reservations/$id").getAsJsonObject("data")

    private fun state(id: Long) = reservation(id)["state"].asString

    private fun request(path: String) = Request.Builder().url(base + path).apply {
        if (::user.isInitialized) header("Authorization", "Bearer ${user["accessTokenV4"].asString}")
    }

    private fun get(path: String): JsonObject =
        client.newCall(request(path).build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    private fun post(path: String, body: String, put: Boolean = false): JsonObject {
        val content = body.toRequestBody("application/json".toMediaType())
        val call = request(path).apply { if (put) put(content) else post(content) }.build()
        return client.newCall(call).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
    }
}
