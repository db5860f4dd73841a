/*
 * Stand-in for the Intercom support chat SDK (io.intercom.android:intercom-sdk: 17.4.7 needs a
 * Compose BOM that is not served, 14.0.0 does not resolve). The chat service can't be reached from
 * here: the client keeps the logged-in user, never has unread conversations, and presenting the
 * messenger shows nothing; only what the app's Intercom class calls.
 */
package io.intercom.android.sdk

import android.app.Application

class Intercom private constructor(private val apiKey: String, private val appId: String) {

    /** The user the chat is for, or null while logged out. */
    private var userId: String? = null

    fun loginIdentifiedUser(userId: String) {
        this.userId = userId
    }

    fun logout() {
        userId = null
    }

    /** The messenger would open here; there is no chat service to show. */
    fun present() {}

    /** Tells the listener the unread count; no conversation is ever unread here, so it never changes. */
    fun addUnreadConversationCountListener(listener: (Int) -> Unit) {
        listener(0)
    }

    companion object {
        private var client: Intercom? = null

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
            // The application is not used and only the keys are kept, while the SDK sets itself up
            // with it.
            client = Intercom(apiKey, appId)
        }

        @JvmStatic
        fun client(): Intercom = checkNotNull(client) { "Intercom.initialize was not called" }
    }
}
