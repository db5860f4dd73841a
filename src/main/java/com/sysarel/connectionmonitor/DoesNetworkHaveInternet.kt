/*
 * Checks whether the internet is actually reachable, not just whether a link is up. It fetches a
 * fixed test page with a blocking OkHttp call and looks for a marker word in the body, so
 * NetworkStatusTracker runs it on the IO dispatcher.
 */
package com.sysarel.connectionmonitor

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request

object DoesNetworkHaveInternet {

    @SuppressWarnings("BlockingMethodInNonBlockingContext")
    fun execute(): NetworkStatus {
        val client: OkHttpClient = OkHttpClient()
        val request: Request = Request.Builder()
            .url(TEST_REQUEST_URL)
            .build()

        return try {
            // A missing body and an IOException both count as Disconnected.
            client.newCall(request).execute().body?.string()?.let { result ->
                return if (result.contains(EXPECTED_HTML_PART)) {
                    NetworkStatus.Connected
                } else {
                    NetworkStatus.Disconnected
                }
            } ?: NetworkStatus.Disconnected
        } catch (e: IOException) {
            NetworkStatus.Disconnected
        }
    }

    private const val EXPECTED_HTML_PART: String = "Success"

    @SuppressWarnings("SpellCheckingInspection")
    private const val TEST_REQUEST_URL = "https://www.apple.com/library/test/success.html"
}
