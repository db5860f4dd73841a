/*
 * One shared queue: submit rebuilds it and dismissCurrent pops its head. Both end in showNext,
 * which publishes the head through the Compose states and tells that banner it is showing.
 */
package app.banner.map

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.banner.map.states.BannerModel

/**
 * The map's verification banners that apply to the user, highest priority first: the first one
 * shows, and dismissing it shows the next.
 */
object BannerVerificationQueue {

    /** Whether a banner shows. */
    val state: MutableState<Boolean> = mutableStateOf(false)

    private val current = mutableStateOf<BannerModel?>(null)
    val currentModel: State<BannerModel?> = current

    private val queue = mutableListOf<BannerModel>()

    /** Replaces the queue by the banners whose states the user has. */
    fun submit(banners: List<BannerModel>, verificationStates: List<String>) {
        queue.clear()
        // A banner stays when any of its states is among the user's. sortedByDescending is stable,
        // so banners with equal priority keep their list order.
        queue += banners.filter { banner -> banner.state.any { it in verificationStates } }.sortedByDescending { it.priority }
        showNext()
    }

    fun dismissCurrent() {
        // Does nothing when the queue is empty.
        val dismissed = queue.removeFirstOrNull() ?: return
        dismissed.showBanner.value = false
        dismissed.onBannerDismissed()
        showNext()
    }

    private fun showNext() {
        val next = queue.firstOrNull()
        current.value = next
        // An empty queue hides the banner and clears the current model.
        state.value = next != null
        next?.let {
            it.showBanner.value = true
            it.onBannerShowing()
        }
    }
}
