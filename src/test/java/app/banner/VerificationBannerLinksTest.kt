/*
 * Logs in a user whose server record carries two verification states, then taps the text of each
 * map banner in turn and checks which panel destination opens. The first banner is tapped, then
 * dismissed through BannerVerificationQueue so that the second one shows.
 */
package app.banner

import android.Manifest
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import app.MainActivity
import app.R
import app.StartedApplication
import app.banner.map.BannerVerificationQueue
import app.fragment.PanelHost
import backend.BackendServer
import com.google.gson.JsonParser
import com.sysarel.fleetapi.waitFor
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The map's verification banners in the started app: their links open the places the app has for them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class VerificationBannerLinksTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun theDeclinedPaymentLinkOpensTheProfileAndTheRejectedLicenceLinkTheVideoVerification() {
        val host = PanelHost(rule)
        // Granted before login, so the video verification destination is reached with these
        // permissions already held.
        shadowOf(host.activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
        // The states are written into the first user on the server before login, so the login
        // response carries them.
        BackendServer.state().getAsJsonArray("users")[0].asJsonObject
            .add("verificationStates", JsonParser.parseString("""["payment_method_declined", "video_verification_rejected"]"""))
        host.login()

        clickLink(R.string.banner_user_verification_payment_method_declined_description)
        waitFor { host.navController.currentDestination?.id == R.id.webFragment }

        // Only one verification banner shows at a time, so the first must be dismissed before the
        // next one appears.
        BannerVerificationQueue.dismissCurrent()
        clickLink(R.string.banner_user_verification_license_rejected_description)
        waitFor { host.navController.currentDestination?.id == R.id.fragmentVideoVerification }
    }

    private fun clickLink(subline: Int) {
        val text = rule.activity.getString(subline)
        // Waits up to ten seconds for the text, then clicks the first match, because the text may
        // appear in more than one node.
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(text).onFirst().performClick()
        rule.waitForIdle()
    }
}
