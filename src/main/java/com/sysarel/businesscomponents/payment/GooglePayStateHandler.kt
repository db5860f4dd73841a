/*
 * Handles Google Pay results for a payment button and re-enables the Google Pay button after a
 * success or an error. A success registers the returned source as a credit-card-type payment
 * method through the button's view model, while most errors push false to sendPaymentDataSubject;
 * other states are ignored.
 */
package com.sysarel.businesscomponents.payment

import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.Resource
import com.sysarel.payment.googlepay.GooglePayPaymentMethod
import com.sysarel.payment.stripe.StripeResponseState

internal class GooglePayStateHandler(
    private val paymentButton: PaymentButton,
    private val paymentTypeResource: Resource<PaymentViewModel.PaymentResponse>
) : (GooglePayPaymentMethod.State) -> Unit {
    override fun invoke(state: GooglePayPaymentMethod.State) {
        when (state) {
            is GooglePayPaymentMethod.State.Success -> {
                paymentButton.googlePayButtonBinding.root.isEnabled = true
                // This cast throws a ClassCastException if the response state is of any other
                // type.
                val responseState = state.responseState as StripeResponseState
                // source.id is passed as the last argument, and the gateway id is null when
                // paymentTypeResource holds no data.
                val source = responseState.source

                // add the Google Pay payment method
                paymentButton.viewModel.addPaymentMethod(
                    PaymentMethods(
                        null, null, "Google Pay", null, paymentTypeResource.data?.gatewayId, 1, PaymentTypes.CREDIT_CARD.paymentTypeId, null, source.id
                    )
                )
            }

            is GooglePayPaymentMethod.State.Error -> {
                // The messages "canceled" and "null_data" leave the subject untouched, and every
                // other error emits false.
                if (!state.message.equals("canceled") && !state.message.equals("null_data")) {
                    paymentButton.sendPaymentDataSubject.onNext(false)
                }
                paymentButton.googlePayButtonBinding.root.isEnabled = true
            }

            else -> {}
        }
    }
}
