/*
 * Opens the video verification through its deep link and records every step listed in the resource
 * array. After each click it checks that the shown step text matches the next entry. After the
 * last step the panel must be back at the base screen. The permissions are granted up front so
 * recording does not stop to ask for them.
 */
package app.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import app.MainActivity
import app.R
import app.StartedApplication
import app.fragment.videoverification.VideoVerificationFragment
import backend.BackendServer
import com.sysarel.fleetapi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The video verification: its deep link opens it, each step is recorded in turn, the last closes it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class VideoVerificationScreenTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun theDeepLinkOpensTheStepsAndTheLastRecordingClosesThem() {
        val host = PanelHost(rule)
        // Grants camera, microphone and video media access so no permission prompt interrupts the
        // steps.
        shadowOf(host.activity.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
        // Attaching only hands the link to the manager and does not navigate by itself.
        host.activity.deeplinkManager.attachDeeplink(Intent(Intent.ACTION_VIEW, Uri.parse("carsharing://view/video-verification")))
        // Moving down to STARTED and back to RESUMED runs the activity's resume path, where the
        // attached link is handled.
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED)
        rule.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        waitFor { host.navController.currentDestination?.id == R.id.fragmentVideoVerification }

        val steps = host.activity.resources.getStringArray(R.array.video_verification_steps)
        // The cast fails unless the deep link opened the verification screen.
        val view = (host.screen as VideoVerificationFragment).requireView()
        // Steps are expected in resource array order: the label must match before each record
        // click, and the click advances to the next step.
        steps.forEach { step ->
            assertEquals(step, view.findViewById<TextView>(R.id.videoVerificationStep).text)
            view.findViewById<TextView>(R.id.videoVerificationButtonRecord).performClick()
            idle()
        }
        // Recording the last step must close the flow and return to the base panel.
        assertEquals(R.id.basePanelFragment, host.navController.currentDestination?.id)
    }
}
