/*
 * Shows an error-style banner for a blocked account, reusing BannerInformationMissing for its
 * type, close button and dismiss handling. It passes a no-op show callback and fixes its texts as
 * literals, so unlike the sibling banners it takes no Context.
 */
package app.banner.map.states

import androidx.compose.runtime.MutableState
import com.sysarel.uikit.UiKit

class BannerAccountBlocked(
    uiKit: UiKit,
    onDismissed: () -> Unit,
    shouldShow: MutableState<Boolean>,
) : BannerInformationMissing(
    uiKit = uiKit,
    onShowing = {},
    onDismissed = onDismissed,
    isShown = shouldShow,
) {

    override val label: String
        get() = "Your account is currently blocked."

    override val subline: String
        get() = "Please contact our customer support for unblocking your account."

    override val onClickLink: (() -> Unit)?
        get() = null

    override val state: List<String>
        get() = listOf("user_blocked")

    override val priority: Int
        get() = VerificationStatesPriority.VERIFICATION_STATE_BLOCKED

}
