/*
 * Registers the given activity with Braze's in-app message manager so that messages can be
 * displayed on it. A null activity is ignored.
 */
package app.controller

import android.app.Activity
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import javax.inject.Inject

/**
 * Lets the service's in-app messages (Braze) show over the activity in front.
 */
class ServiceNotificationHandler @Inject constructor() {

    fun showServiceNotification(activity: Activity?) {
        activity?.let { BrazeInAppMessageManager.getInstance().registerInAppMessageManager(it) }
    }
}
