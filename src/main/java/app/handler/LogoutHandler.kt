/*
 * Holds no state, so its one singleton instance serves every screen.
 */
package app.handler

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.R
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Asks on the given activity whether the user really wants to log out, and runs the logout only
 * when they confirm.
 */
@Singleton
class LogoutHandler @Inject constructor() {

    fun logout(activity: Activity, onLogout: () -> Unit) {
        // Only the confirm button calls onLogout; cancel, like any other dismissal, just closes
        // the dialog.
        AlertDialog.Builder(activity)
            .setTitle(R.string.logout_alert_title)
            .setMessage(R.string.logout_alert_message)
            .setPositiveButton(R.string.logout_alert_button_confirm) { _, _ -> onLogout() }
            .setNegativeButton(R.string.logout_alert_button_cancel, null)
            .show()
    }
}
