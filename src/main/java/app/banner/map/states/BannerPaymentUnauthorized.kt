/*
 * Shows an error-style banner asking for payment authorisation. Unlike the other link banners, its
 * link is not a caller callback but a lambda that hands the stored InvoicePayment to
 * PaymentHandler.checkAuthorizationPayment.
 */
package app.banner.map.states

import android.content.Context
import androidx.compose.runtime.MutableState
import app.R
import app.handler.PaymentHandler
import com.sysarel.businesscomponents.payment.InvoicePayment
import com.sysarel.uikit.UiKit

class BannerPaymentUnauthorized(
    uiKit: UiKit,
    onDismissed: () -> Unit,
    shouldShow: MutableState<Boolean>,
    private val invoicePayment: InvoicePayment,
    private val context: Context,
) : BannerInformationMissing(
    uiKit = uiKit,
    onShowing = {},
    onDismissed = onDismissed,
    isShown = shouldShow,
) {

    override val label: String
        get() = context.getString(R.string.banner_user_verification_payment_authorisation_needed_title)

    override val subline: String
        get() = context.getString(R.string.banner_user_verification_payment_authorisation_needed_description)

    // Overrides the nullable type with a non-null one, which Kotlin allows. Each read builds a
    // fresh lambda, and the handler is called only when that lambda is invoked.
    override val onClickLink: (() -> Unit)
        get() = { PaymentHandler.checkAuthorizationPayment(invoicePayment) }

    override val state: List<String>
        get() = listOf("payment_unauthorized")

    override val priority: Int
        get() = VerificationStatesPriority.VERIFICATION_STATE_PAYMENT_UNAUTHORIZED

}
