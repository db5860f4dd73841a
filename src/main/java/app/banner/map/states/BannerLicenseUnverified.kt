/*
 * Shows an error-style banner for a user who has not yet submitted a license. It forwards the
 * caller's show and dismiss callbacks and the visibility state to BannerInformationMissing, and
 * its link runs onOpenVerification.
 */
package app.banner.map.states

import android.content.Context
import androidx.compose.runtime.MutableState
import app.R
import com.sysarel.uikit.UiKit

class BannerLicenseUnverified(
    uiKit: UiKit,
    onShowing: () -> Unit,
    onDismissed: () -> Unit,
    shouldShow: MutableState<Boolean>,
    private val onOpenVerification: () -> Unit,
    private val context: Context,
) : BannerInformationMissing(
    uiKit = uiKit,
    onShowing = onShowing,
    onDismissed = onDismissed,
    isShown = shouldShow,
) {

    override val label: String
        get() = context.getString(R.string.banner_user_verification_license_not_submitted_title)

    override val subline: String
        get() = context.getString(R.string.banner_user_verification_license_not_submitted_description)

    override val onClickLink: (() -> Unit)?
        get() = onOpenVerification

    /**
     * Both not-enrolled keys, custom and video, map to this one banner, so either flow's state
     * selects the same texts and link.
     */
    override val state: List<String>
        get() = listOf(
            "custom_verification_not_enrolled",
            "video_verification_not_enrolled",
        )

    override val priority: Int
        get() = VerificationStatesPriority.VERIFICATION_STATE_LICENSE_UNVERIFIED

}
