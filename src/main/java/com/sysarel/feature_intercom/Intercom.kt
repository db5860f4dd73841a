/*
 * Wraps the support chat SDK as an app-wide singleton whose work runs in a main-thread coroutine
 * scope. init() must run before openIntercomHome() can present anything. It sets isInitialized and
 * starts two collectors, which keep isConnected and the logged-in user in step with the app.
 * Errors reach the screens only through the effects flow, and the unread count reaches them
 * through showMessageBadge.
 */
package com.sysarel.feature_intercom

import android.app.Application
import com.sysarel.connectionmonitor.NetworkStatus
import com.sysarel.connectionmonitor.NetworkStatusTracker
import com.sysarel.core.data.repository.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton
import io.intercom.android.sdk.Intercom as IntercomSdk

/**
 * The in-app support chat. init() starts it when the app has its keys and logs the current user
 * in; openIntercomHome() opens the messenger, or emits an error effect when the chat is not set up
 * or there is no connection. showMessageBadge is true while a conversation is unread.
 */
@Singleton
class Intercom @Inject constructor(
    private val application: Application,
    private val networkStatusTracker: NetworkStatusTracker,
    private val userRepository: UserRepository
) {
    /**
     * SupervisorJob keeps one failing collector from cancelling the others. The shown code never
     * cancels this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * With no replay, an error emitted while nothing collects is lost. The one-slot buffer lets
     * emit go on without waiting for a slow collector.
     */
    private val effectsFlow = MutableSharedFlow<IntercomEffects>(extraBufferCapacity = 1)
    val effects: Flow<IntercomEffects> = effectsFlow

    private val showMessageBadgeFlow = MutableStateFlow(false)
    val showMessageBadge: StateFlow<Boolean> = showMessageBadgeFlow

    private var isInitialized = false
    /**
     * Starts true, so a tap before the first network status arrives counts as connected.
     */
    private var isConnected = true

    fun init() {
        val apiKey = application.getString(R.string.intercom_api_key)
        val appId = application.getString(R.string.intercom_app_id)
        // Missing keys leave the chat uninitialized, so openIntercomHome later emits the
        // unavailable error.
        if (apiKey.isEmpty() || appId.isEmpty()) return
        IntercomSdk.initialize(application, apiKey, appId)
        isInitialized = true
        IntercomSdk.client().addUnreadConversationCountListener { showMessageBadgeFlow.value = it > 0 }
        scope.launch { networkStatusTracker.networkStatus.collect { isConnected = it == NetworkStatus.Connected } }
        scope.launch {
            userRepository.user().collect { user ->
                val id = user?.id
                if (id != null) IntercomSdk.client().loginIdentifiedUser(id.toString()) else IntercomSdk.client().logout()
            }
        }
    }

    fun openIntercomHome() {
        scope.launch {
            when {
                !isInitialized -> effectsFlow.emit(IntercomEffects.ShowError(application.getString(R.string.intercom_error_unavailable)))
                !isConnected ->
                    effectsFlow.emit(IntercomEffects.ShowError(application.getString(R.string.intercom_error_no_connection)))
                else -> IntercomSdk.client().present()
            }
        }
    }
}

sealed class IntercomEffects {
    data class ShowError(val message: String) : IntercomEffects()
}
