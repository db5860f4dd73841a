/*
 * Shows an error-style banner for a declined payment method, built on BannerInformationMissing
 * with a no-op show callback. Its link runs the caller's onOpenProfile.
 */
package app.banner.map.states

import android.content.Context
import androidx.compose.runtime.MutableState
import app.R
import com.sysarel.uikit.UiKit

class BannerPaymentDeclined(
    uiKit: UiKit,
    onDismissed: () -> Unit,
    shouldShow: MutableState<Boolean>,
    private val onOpenProfile: () -> Unit,
    private val context: Context,
) : BannerInformationMissing(
    uiKit = uiKit,
    onShowing = {},
    onDismissed = onDismissed,
    isShown = shouldShow,
) {

    override val label: String
        get() = context.getString(R.string.banner_user_verification_payment_method_declined_title)

    override val subline: String
        get() = context.getString(R.string.banner_user_verification_payment_method_declined_description)

    // Returns the stored callback itself, so the link runs exactly what the caller passed in.
    override val onClickLink: (() -> Unit)?
        get() = onOpenProfile

    override val state: List<String>
        get() = listOf("payment_method_declined")

    override val priority: Int
        get() = VerificationStatesPriority.VERIFICATION_STATE_PAYMENT_DECLINED

}
