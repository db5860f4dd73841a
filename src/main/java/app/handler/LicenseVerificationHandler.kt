/*
 * Keeps a single callback for refreshed users. The two result hooks take their arguments and
 * return Unit without any effect.
 */
package app.handler

import android.content.Intent
import com.sysarel.fleetapi.model.User

/**
 * The driving-licence check of the verification flow. It keeps the callback the main activity sets
 * for a user it refreshes; the permission and activity results reach it through the activity, and
 * no check of this program waits for one, so they end here.
 */
object LicenseVerificationHandler {

    private var onUserRefreshed: ((User) -> Unit)? = null

    fun setOnUserRefreshed(callback: (User) -> Unit) {
        // A later call replaces the earlier callback.
        onUserRefreshed = callback
    }

    fun onRequestPermissions(requestCode: Int) = Unit

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}
