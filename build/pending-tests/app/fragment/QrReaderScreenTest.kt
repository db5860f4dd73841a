package app.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.R
import app.controller.vehicle.VehicleController
import app.view.WidgetInputOneLine
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The QR reader with a typed vehicle code (its licence plate): a known one opens the vehicle, an unknown one alerts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PanelTestApp::class)
class QrReaderScreenTest {

    @After
    fun tearDown() = stopBackend()

    @Test
    fun aKnownVehicleNumberOpensTheVehicleAndAnUnknownOneShowsTheErrorAlert() {
        val host = panelHost()
        startBackend(host)
        (host.application as PanelTestApp).put(VehicleController(FleetAPI(host)))
        host.navController.navigate(R.id.action_basePanelFragment_to_qrReaderFragment)
        idle()

        enter(host, "X-XX 999")
        waitFor { (ShadowDialog.getLatestDialog() as Dialog?)?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(host.getString(R.string.error_message_wrong_qr_code), alert.findViewById<TextView>(android.R.id.message)?.text)
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        enter(host, "B-SC 101")
        waitFor { host.navController.currentDestination?.id == R.id.basePanelFragment }
    }

    private fun enter(host: PanelHostActivity, number: String) {
        val view = host.screen.requireView()
        val manual = view.findViewById<Button>(R.id.qrReaderButtonManual)
        if (manual.text != host.getString(R.string.qr_reader_manual_input_button_enter)) manual.performClick()
        view.findViewById<WidgetInputOneLine>(R.id.qrReaderInputVehicle).input = number
        manual.performClick()
        idle()
    }
}
