package app.handler

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.R
import javax.inject.Inject

/**
 * Asks the user to confirm logging out; on confirmation the caller's logout runs.
 */
class LogoutHandler @Inject constructor() {

    fun logout(activity: Activity, onLogout: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.logout_confirm_message)
            .setPositiveButton(R.string.main_menu_button_logout) { _, _ -> onLogout() }
            .setNegativeButton(R.string.registration_card_data_skip_alert_button_cancel, null)
            .show()
    }
}
