package app.controller

import android.app.Activity
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import app.R
import javax.inject.Inject

/**
 * Sets up the channel the service notifications (ride and account notices) are posted on, once a
 * signed-up user is in the app.
 */
class ServiceNotificationHandler @Inject constructor() {

    fun showServiceNotification(activity: Activity) {
        NotificationManagerCompat.from(activity).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(activity.getString(R.string.service_notification_channel))
                .build()
        )
    }

    companion object {
        const val CHANNEL_ID = "service"
    }
}
