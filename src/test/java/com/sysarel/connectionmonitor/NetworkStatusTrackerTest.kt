/*
 * Collects NetworkStatusTracker.networkStatus on the unconfined dispatcher, so collection starts
 * and statuses arrive synchronously on the test thread. The test then drives the network callback
 * registered with Robolectric's ConnectivityManager shadow. A lost network must yield exactly one
 * Disconnected, and cancelling the collector must unregister the callback.
 */
package com.sysarel.connectionmonitor

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork

/**
 * The monitor reports offline from the connectivity callbacks and lets go of them when nobody listens.
 * Going online is confirmed by a probe of an outside page (DoesNetworkHaveInternet), which no test calls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkStatusTrackerTest {

    @Test
    fun lostNetworkIsReportedOfflineAndCallbackGoesWithTheCollector() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        val statuses = mutableListOf<NetworkStatus>()
        // The callback is registered only once collection starts, so the collector has to be
        // launched before callbacks are looked up.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch {
            NetworkStatusTracker(context).networkStatus.collect { statuses += it }
        }

        // single() also checks that collecting registered exactly one callback.
        val callback = connectivity.networkCallbacks.single()
        // ShadowNetwork.newInstance builds a Network with the given net id, enough for onLost.
        callback.onLost(ShadowNetwork.newInstance(1))
        assertEquals(listOf(NetworkStatus.Disconnected), statuses)

        // Cancelling the only collector ends the flow, which must remove its callback from the
        // manager.
        collector.cancel()
        assertTrue(connectivity.networkCallbacks.isEmpty())
    }
}
