package app.fragment

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.R
import com.sysarel.fleetapi.common.UrlChangeHandler
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The debug screen's base URL: an invalid one cannot be saved, a valid one is stored after logging out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PanelTestApp::class)
class ChangeBaseUrlScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun anInvalidUrlIsRefusedAndAValidOneIsStored() {
        val host = panelHost()
        host.navController.navigate(R.id.changeBaseUrlFragment)
        idle()

        compose.onNode(hasSetTextAction()).performTextReplacement("no address")
        compose.onNodeWithText("Save").assertIsNotEnabled()

        compose.onNode(hasSetTextAction()).performTextReplacement("http://127.0.0.1:8181/api/v4/")
        compose.onNodeWithText("Save").assertIsEnabled().performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        compose.waitForIdle()

        assertEquals("http://127.0.0.1:8181/api/v4/", UrlChangeHandler.getCustomUrl(host))
        compose.onNodeWithText("Restarting the app").assertExists()
    }
}
