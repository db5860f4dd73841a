package app.banner.global

import androidx.lifecycle.ViewModel
import com.sysarel.connectionmonitor.NetworkStatus
import com.sysarel.connectionmonitor.NetworkStatusTracker
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Shows a permanent error banner while the device is offline.
 */
class NetworkBannerViewModel @Inject constructor(private val networkStatusTracker: NetworkStatusTracker) : ViewModel() {

    fun showBanner(scope: CoroutineScope) {
        scope.launch {
            networkStatusTracker.networkStatus.distinctUntilChanged().collect { status ->
                if (status == NetworkStatus.Disconnected) {
                    GlobalBanner.showGlobalBanner(label = null, subline = OFFLINE, type = GlobalBannerType.ERROR, isPermanent = true)
                }
            }
        }
    }

    private companion object {
        const val OFFLINE = "No internet connection"
    }
}
