/*
 * Queues banner messages and hands the queue's first entry to a status bar handler, which init
 * must set first. Each showGlobalBanner call appends a message, then asks the handler to display
 * the head.
 */
package app.banner.global

import com.sysarel.common.statusbar.StatusBarHandler
import kotlinx.coroutines.launch

object GlobalBanner {
    private var statusBarHandler: StatusBarHandler? = null
    internal val bannerQueue = mutableListOf<BannerMessage>()

    fun init(statusBarHandler: StatusBarHandler) {
        this.statusBarHandler = statusBarHandler
    }

    @JvmOverloads
    fun showGlobalBanner(
        label: String? = null,
        subline: String?,
        type: GlobalBannerType = GlobalBannerType.NEUTRAL,
        onClick: () -> Unit = {},
        onClickLink: (() -> Unit)? = null,
        closeButtonEnabled: Boolean = true,
        isPermanent: Boolean = false,
        onDismiss: () -> Unit = {},
    ) {
        // Calls made before init are dropped, so nothing is queued without a handler.
        val currentHandler = statusBarHandler ?: return
        // The caller's onDismiss is wrapped so that it reaches the handler's dismissHandler, not
        // run directly.
        bannerQueue.add(
            BannerMessage(
                label = label,
                subline = subline,
                type = type,
                onClick = onClick,
                onClickLink = onClickLink,
                closeButtonEnabled = closeButtonEnabled,
                isPermanent = isPermanent,
                onDismiss = { currentHandler.dismissHandler(onDismiss) },
            ),
        )

        if (bannerQueue.size >= 1) {
            showNextBanner()
        }
    }

    internal fun showNextBanner() {
        val currentHandler = statusBarHandler ?: return
        // Reads the head without removing it, so queue order picks the banner; an empty queue does
        // nothing.
        val bannerToShow = bannerQueue.firstOrNull() ?: return
        scope?.launch { currentHandler.showNextBannerCoroutine(bannerToShow) }
    }
}
