/*
 * Shows a neutral-style banner for a license under review, implementing BannerModel directly so it
 * can use BannerTypeNeutral instead of the error type. It forwards the show and dismiss callbacks
 * and the shared visibility state from its constructor. It offers no link action and reads its
 * texts through the Context.
 */
package app.banner.map.states

import android.content.Context
import androidx.compose.runtime.MutableState
import app.R
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.model.banner.BannerType
import com.sysarel.uikit.model.banner.BannerTypeNeutral

class BannerLicenseVerificationPending(
    private val uiKit: UiKit,
    private val onShowing: () -> Unit,
    private val onDismissed: () -> Unit,
    private val shouldShow: MutableState<Boolean>,
    private val context: Context,
) : BannerModel() {

    /**
     * Built anew on each read because this is a getter, not a stored value.
     */
    override val type: BannerType
        get() = BannerTypeNeutral(
            uiKit,
            true,
        )

    override val label: String
        get() = context.getString(R.string.banner_user_verification_license_in_review_title)

    override val subline: String
        get() = context.getString(R.string.banner_user_verification_license_in_review_description)

    override val onClick: () -> Unit
        get() = {}

    override val onBannerDismissed: () -> Unit
        get() = onDismissed

    override val onBannerShowing: () -> Unit
        get() = onShowing

    /**
     * Null here, unlike the rejected and not-submitted license banners, which link to
     * verification.
     */
    override val onClickLink: (() -> Unit)?
        get() = null

    override val state: List<String>
        get() = listOf(
            "video_verification_pending",
            "custom_verification_pending",
        )

    override val priority: Int
        get() = VerificationStatesPriority.VERIFICATION_STATE_LICENSE_PENDING

    override val showBanner: MutableState<Boolean>
        get() = shouldShow

    override val isCloseButtonEnabled: Boolean
        get() = true
}
