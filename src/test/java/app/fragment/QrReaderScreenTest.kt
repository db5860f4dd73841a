/*
 * Uses the QR reader's manual input to look up vehicles by licence plate against BackendServer. An
 * unknown plate must show the wrong-code AlertDialog, and dismissing it keeps the reader open for
 * another try. A known plate must return to the base panel with that vehicle in the shared
 * RenriLia model. The enter helper switches the reader to manual mode, fills the field and submits
 * with the same button.
 */
package app.fragment

import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.MainActivity
import app.R
import app.StartedApplication
import app.renrilia.RenriLiaFragment
import app.view.WidgetInputOneLine
import backend.BackendServer
import com.sysarel.fleetapi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The QR reader with a typed vehicle code (its licence plate): a known one opens the vehicle sheet, an unknown one alerts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class QrReaderScreenTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun aKnownVehicleNumberOpensTheVehicleSheetAndAnUnknownOneShowsTheErrorAlert() {
        val host = PanelHost(rule)
        host.login()
        host.open(BasePanelFragmentDirections.actionBasePanelFragmentToQrReaderFragment())

        // A plate the server does not know.
        enter(host, "X-XX 999")
        // Other dialogs of the start (Compose ones) may show meanwhile: the alert is the shown AlertDialog.
        waitFor { alert() != null }
        val alert = alert()!!
        // The alert's message view must show the wrong-code text from resources.
        assertEquals(host.activity.getString(R.string.error_message_wrong_qr_code), alert.findViewById<TextView>(android.R.id.message)?.text)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the dismissal so the reader is usable again for the second entry.
        idle()

        enter(host, "B-SC 101")
        // A known plate returns to the base panel.
        waitFor { host.navController.currentDestination?.id == R.id.basePanelFragment }
        // The selected vehicle in the shared model must be the one entered.
        assertEquals("B-SC 101", RenriLiaFragment.renriLiaModel.value?.vehicle?.value?.licencePlate)
    }

    /**
     * filterIsInstance skips the Compose dialogs. lastOrNull with isShowing takes the newest alert
     * still on screen, so a dismissed earlier alert is never returned.
     */
    private fun alert() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }

    private fun enter(host: PanelHost, number: String) {
        val view = host.screen.requireView()
        val manual = view.findViewById<Button>(R.id.qrReaderButtonManual)
        // The same button switches to manual input and then submits. It is clicked first only when
        // it does not yet show the enter label, so a second call does not toggle the mode back.
        if (manual.text != host.activity.getString(R.string.qr_reader_manual_input_button_enter)) manual.performClick()
        // Sets the field's input property directly instead of typing.
        view.findViewById<WidgetInputOneLine>(R.id.qrReaderInputVehicle).input = number
        // This click submits the entered number.
        manual.performClick()
        idle()
    }
}
