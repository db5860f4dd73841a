/*
 * Drives the base URL screen through PanelHost and checks that invalid text keeps Save disabled.
 * It also checks that the backend's own address, written with a different host name, enables Save,
 * and that confirming the alert stores it as the custom URL and shows the restart notice. The host
 * is renamed so the stored value differs from the current one while still reaching the same
 * server. BackendServer is stopped after each test, so every test starts with fresh server state.
 */
package app.fragment

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.ActionOnlyNavDirections
import app.MainActivity
import app.R
import app.StartedApplication
import backend.BackendServer
import com.sysarel.fleetapi.common.UrlChangeHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The debug screen's base URL: an invalid one cannot be saved, a valid one is stored after logging out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class ChangeBaseUrlScreenTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun anInvalidUrlIsRefusedAndAValidOneIsStored() {
        // The host only wraps the rule; it reads the activity and navigation controller again on
        // every access.
        val host = PanelHost(rule)
        host.open(ActionOnlyNavDirections(R.id.changeBaseUrlFragment))
        // The stand-in's own address under another name.
        val url = UrlChangeHandler.url!!.replace("127.0.0.1", "localhost")

        // The only node that accepts text is the URL field, and replacing its text leaves no
        // earlier input behind.
        rule.onNode(hasSetTextAction()).performTextReplacement("no address")
        // Text that does not parse as an address must keep Save disabled.
        rule.onNodeWithText("Save").assertIsNotEnabled()

        rule.onNode(hasSetTextAction()).performTextReplacement(url)
        rule.onNodeWithText("Save").assertIsEnabled().performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets Compose and the main looper settle so the stored value and the restart text are in
        // place before the checks.
        rule.waitForIdle()

        assertEquals(url, UrlChangeHandler.getCustomUrl(host.activity))
        rule.onNodeWithText("Restarting the app").assertExists()
    }
}
