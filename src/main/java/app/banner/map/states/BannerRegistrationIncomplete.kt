/*
 * Shows an error-style banner for an unfinished registration, built on BannerInformationMissing
 * with a no-op show callback. Its link runs the caller's onOpenRegistration.
 */
package app.banner.map.states

import android.content.Context
import androidx.compose.runtime.MutableState
import app.R
import com.sysarel.uikit.UiKit

class BannerRegistrationIncomplete(
    uiKit: UiKit,
    onDismissed: () -> Unit,
    shouldShow: MutableState<Boolean>,
    private val onOpenRegistration: () -> Unit,
    private val context: Context,
) : BannerInformationMissing(
    uiKit = uiKit,
    onShowing = {},
    onDismissed = onDismissed,
    isShown = shouldShow,
) {

    override val label: String
        get() = context.getString(R.string.banner_user_verification_registration_incomplete_title)

    override val subline: String
        get() = context.getString(R.string.banner_user_verification_registration_incomplete_description)

    override val onClickLink: (() -> Unit)?
        get() = onOpenRegistration

    override val state: List<String>
        get() = listOf("registration_incomplete")

    // Takes the lowest value in VerificationStatesPriority, which is 1.
    override val priority: Int
        get() = VerificationStatesPriority.VERIFICATION_STATE_REGISTRATION_INCOMPLETE

}
