// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal), whose modules and Firebase messaging do not run
// under Robolectric: it keeps the user's external id and tags in memory and sends nothing.
package com.onesignal

import android.content.Context

object OneSignal {

    var appId: String? = null
        private set
    var externalId: String? = null
        private set

    val User = OneSignalUser()

    /**
     * The context is unused and nothing registers for push, unlike the SDK.
     */
    fun initWithContext(context: Context, appId: String) {
        this.appId = appId
    }

    fun login(externalId: String) {
        this.externalId = externalId
    }

    fun logout() {
        externalId = null
        User.tags.clear()
    }
}

class OneSignalUser {
    val tags = mutableMapOf<String, String>()

    fun addTag(key: String, value: String) {
        tags[key] = value
    }

    fun removeTag(key: String) {
        tags.remove(key)
    }
}
