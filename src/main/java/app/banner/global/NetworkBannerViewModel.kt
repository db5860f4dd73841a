/*
 * Collects network status in the caller's scope and mirrors it in the global banner queue. A
 * disconnect adds a permanent error banner with the offline text. Any other status takes that
 * banner away again.
 */
package app.banner.global

import android.content.Context
import androidx.lifecycle.ViewModel
import app.R
import com.sysarel.connectionmonitor.NetworkStatus
import com.sysarel.connectionmonitor.NetworkStatusTracker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Shows a permanent error banner while the device is offline, and takes it away once it is connected again.
 */
class NetworkBannerViewModel @Inject constructor(private val networkStatusTracker: NetworkStatusTracker, private val context: Context) : ViewModel() {

    fun showBanner(scope: CoroutineScope) {
        // Read once up front; the same text is later used to find the banner to remove.
        val offline = context.getString(R.string.banner_network_offline)
        scope.launch {
            // distinctUntilChanged drops a status that repeats the previous one, so consecutive
            // disconnects add only one banner.
            networkStatusTracker.networkStatus.distinctUntilChanged().collect { status ->
                if (status == NetworkStatus.Disconnected) {
                    GlobalBanner.showGlobalBanner(label = null, subline = offline, type = GlobalBannerType.ERROR, isPermanent = true)
                } else {
                    // Dismissed as its close button would be when it shows, else only taken off the queue.
                    GlobalBanner.bannerQueue.firstOrNull { it.isPermanent && it.subline == offline }?.let { banner ->
                        val shown = banner === GlobalBanner.bannerQueue.first()
                        GlobalBanner.bannerQueue.remove(banner)
                        if (shown) banner.onDismiss()
                    }
                }
            }
        }
    }
}
