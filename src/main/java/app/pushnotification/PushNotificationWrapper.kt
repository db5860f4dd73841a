/*
 * Keeps the user id, the segment map, the enabled services and an application context in one
 * singleton. Changes are always cached, but are sent only to services already enabled.
 * addPushNotification enables a service and replays the cached user and segments to it. Braze
 * calls also need the context, which only registration stores.
 */
package app.pushnotification

import android.app.Activity
import android.content.Context
import app.R
import com.braze.Braze
import com.onesignal.OneSignal
import com.sysarel.lib_logger.WunderLogger

/**
 * The user's identity and segments for push messages, kept in step on OneSignal and Braze once
 * push is registered; segments set before that are handed over on registration.
 */
object PushNotificationWrapper {

    enum class PushConfig {
        ONE_SIGNAL,
        BRAZE,
    }

    /**
     * Insertion-ordered, so a replay sends segments in the order their keys were first added;
     * setting a key again replaces its value.
     */
    private val segments = linkedMapOf<String, String>()
    private var userId: Long? = null
    private var context: Context? = null
    /**
     * A set, so registering a service twice adds nothing but still replays everything.
     */
    private val configs = mutableSetOf<PushConfig>()

    fun addPushNotification(activity: Activity, config: PushConfig, log: WunderLogger) {
        context = activity.applicationContext
        configs += config
        when (config) {
            PushConfig.ONE_SIGNAL -> OneSignal.initWithContext(activity.applicationContext, activity.getString(R.string.onesignal_app_id))
            PushConfig.BRAZE -> log.debug("Braze push registered")
        }
        // Replays the cached user; a null id logs OneSignal out.
        setUserId(userId)
        // The replay goes to every enabled service, so enabling a second service resends the
        // segments to the first as well.
        segments.forEach { (key, value) -> send(key, value) }
    }

    fun setUserId(userId: Long?) {
        this.userId = userId
        if (PushConfig.ONE_SIGNAL in configs) {
            if (userId == null) OneSignal.logout() else OneSignal.login(userId.toString())
        }
        // A null id leaves Braze's current user unchanged; only OneSignal logs out.
        if (PushConfig.BRAZE in configs && userId != null) context?.let { Braze.getInstance(it).changeUser(userId.toString()) }
    }

    fun addSegment(segment: Pair<String, String>) {
        segments[segment.first] = segment.second
        send(segment.first, segment.second)
    }

    /** A private segment is left out while private data is stripped. */
    fun addPrivateSegment(segment: Pair<String, String>, stripPrivateData: Boolean) {
        // Stripping also removes any value sent earlier under that key.
        if (stripPrivateData) removeSegment(segment.first) else addSegment(segment)
    }

    fun removeSegment(key: String) {
        segments.remove(key)
        if (PushConfig.ONE_SIGNAL in configs) OneSignal.User.removeTag(key)
        if (PushConfig.BRAZE in configs) context?.let { Braze.getInstance(it).getCurrentUser { user -> user.unsetCustomUserAttribute(key) } }
    }

    private fun send(key: String, value: String) {
        if (PushConfig.ONE_SIGNAL in configs) OneSignal.User.addTag(key, value)
        if (PushConfig.BRAZE in configs) context?.let { Braze.getInstance(it).getCurrentUser { user -> user.setCustomUserAttribute(key, value) } }
    }
}
