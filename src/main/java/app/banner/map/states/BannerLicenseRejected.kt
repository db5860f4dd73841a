/*
 * Shows an error-style banner for a rejected license. Unlike most BannerInformationMissing
 * subclasses, it forwards the caller's show callback, and its link opens verification through
 * onOpenVerification.
 */
package app.banner.map.states

import android.content.Context
import androidx.compose.runtime.MutableState
import app.R
import com.sysarel.uikit.UiKit

class BannerLicenseRejected(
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
        get() = context.getString(R.string.banner_user_verification_license_rejected_title)

    override val subline: String
        get() = context.getString(R.string.banner_user_verification_license_rejected_description)

    /**
     * Returns the stored callback itself, not a wrapper, so the link runs exactly what the caller
     * passed in.
     */
    override val onClickLink: (() -> Unit)?
        get() = onOpenVerification

    override val state: List<String>
        get() = listOf(
            "video_verification_rejected",
            "custom_verification_rejected",
        )

    override val priority: Int
        get() = VerificationStatesPriority.VERIFICATION_STATE_LICENSE_REJECTED

}
