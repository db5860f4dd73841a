/*
 * Shows a success-style banner for an approved verification, implementing BannerModel directly
 * rather than through BannerInformationMissing. It forwards the dismiss callback and the shared
 * visibility state from its constructor. Click and show do nothing, the link is null, and the
 * texts come from string resources through the Context.
 */
package app.banner.map.states

import android.content.Context
import androidx.compose.runtime.MutableState
import app.R
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.model.banner.BannerType
import com.sysarel.uikit.model.banner.BannerTypeSuccess

class BannerAccountVerified(
    private val uiKit: UiKit,
    private val onDismissed: () -> Unit,
    private val shouldShow: MutableState<Boolean>,
    private val context: Context,
) : BannerModel() {

    /**
     * A new BannerTypeSuccess is built on each read, since this is a getter rather than a stored
     * value.
     */
    override val type: BannerType
        get() = BannerTypeSuccess(
            uiKit,
            true,
        )

    override val label: String
        get() = context.getString(R.string.banner_user_verification_success_title)

    override val subline: String
        get() = context.getString(R.string.banner_user_verification_success_description)

    override val onClick: () -> Unit
        get() = {}

    override val onBannerDismissed: () -> Unit
        get() = onDismissed

    override val onBannerShowing: () -> Unit
        get() = {}

    override val onClickLink: (() -> Unit)?
        get() = null

    /**
     * Two keys, one each for the video and the custom verification flow, map to this one banner.
     */
    override val state: List<String>
        get() = listOf(
            "video_verification_approved",
            "custom_verification_approved",
        )

    override val priority: Int
        get() = VerificationStatesPriority.VERIFICATION_STATE_VERIFIED

    /**
     * Returns the caller's MutableState itself, so a change made through either reference is seen
     * by both.
     */
    override val showBanner: MutableState<Boolean>
        get() = shouldShow

    override val isCloseButtonEnabled: Boolean
        get() = true
}
