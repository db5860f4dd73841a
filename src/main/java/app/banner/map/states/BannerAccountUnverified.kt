/*
 * Shows an error-style banner for an account whose email is still unverified, built on
 * BannerInformationMissing with a no-op show callback and no link action.
 */
package app.banner.map.states

import android.content.Context
import androidx.compose.runtime.MutableState
import app.R
import com.sysarel.uikit.UiKit

class BannerAccountUnverified(
    uiKit: UiKit,
    onDismissed: () -> Unit,
    shouldShow: MutableState<Boolean>,
    private val context: Context,
) : BannerInformationMissing(
    uiKit = uiKit,
    onShowing = {},
    onDismissed = onDismissed,
    isShown = shouldShow,
) {

    // These getters run on every read, so each access resolves the string resource again through
    // the given Context.
    override val label: String
        get() = context.getString(R.string.banner_user_verification_email_verification_pending_title)

    override val subline: String
        get() = context.getString(R.string.banner_user_verification_email_verification_pending_description)

    override val onClickLink: (() -> Unit)?
        get() = null

    override val state: List<String>
        get() = listOf("email_unverified")

    override val priority: Int
        get() = VerificationStatesPriority.VERIFICATION_STATE_UNVERIFIED

}
