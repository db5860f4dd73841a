package app.fragment.qrscanner

import android.content.Context
import androidx.core.content.edit
import androidx.navigation.NavController
import app.R
import com.sysarel.common.util.navigation.safelyNavigate

/**
 * Utility class that handles if user has to view the introduction screen or proceed to
 * QR scanner screen. If the user has already seen the introduction, is directly
 * redirected to the QR scanner.
 */
object QRHandler {

    fun openQRFeature(context: Context, navController: NavController) {
        val sharedPreferences = context.getSharedPreferences("spotcar_shared_prefs", Context.MODE_PRIVATE)

        val wasIntroPresented = sharedPreferences.getBoolean("qr.intro.shown", false)

        if (wasIntroPresented) {
            navController.safelyNavigate(R.id.action_basePanelFragment_to_qrReaderFragment)
        } else {
            navController.safelyNavigate(R.id.action_basePanelFragment_to_qrIntroFragment)
        }

        // Written after every call whichever screen opened, so the intro is routed to only on the
        // first call.
        sharedPreferences.edit {
            putBoolean("qr.intro.shown", true)
        }
    }
}
