/*
 * Exposes network state as a cold Flow of NetworkStatus built with callbackFlow. Each collector
 * registers its own ConnectivityManager callback for networks with internet capability and
 * unregisters it when collection ends. Loss and unavailability emit Disconnected at once, while
 * availability or capability changes start a blocking reachability probe whose result is sent
 * instead.
 */
package com.sysarel.connectionmonitor

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose

class NetworkStatusTracker @Inject constructor(
    context: Context
) {
    /**
     * The block runs only when the flow is collected, after construction, so connectivityManager,
     * declared below, is already set.
     */
    val networkStatus: Flow<NetworkStatus> = callbackFlow {
        val callback = object : NetworkCallback() {
            override fun onUnavailable() {
                super.onUnavailable()
                // trySend is used because the callback cannot suspend.
                trySend(NetworkStatus.Disconnected)
            }

            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                super.onCapabilitiesChanged(network, networkCapabilities)
                checkForConnection()
            }

            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                checkForConnection()
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                trySend(NetworkStatus.Disconnected)
            }

            // Launches in the flow's producer scope on IO, so the blocking probe runs off the
            // callback thread and send may suspend there.
            private fun checkForConnection() = launch(Dispatchers.IO) {
                send(DoesNetworkHaveInternet.execute())
            }
        }

        val request: NetworkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        connectivityManager.registerNetworkCallback(request, callback)

        // Remove callback when not used
        awaitClose {
            // Remove listeners
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
