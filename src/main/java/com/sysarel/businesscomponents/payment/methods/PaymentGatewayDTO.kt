/*
 * Pairs a gateway with a payment type and turns that pair into the drawable and string resource
 * IDs used to show it. Both getters recompute their value from the two fields on every access.
 */
package com.sysarel.businesscomponents.payment.methods

import com.sysarel.businesscomponents.R
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentType
import com.sysarel.fleetapi.model.PaymentTypes

data class PaymentGatewayDTO(
    val paymentGateway: PaymentGateway,
    val paymentType: PaymentType
) {
    /**
     * Branches are checked top to bottom, so PayPal matches on the type alone, under any gateway.
     * The iDEAL and Bancontact icons also need the Stripe gateway, so iDEAL under another gateway
     * falls through to the card icon.
     */
    val iconResource: Int
        get() = when {
            paymentType.paymentTypeId == PaymentTypes.PAYPAL.paymentTypeId -> R.drawable.icon_payment_paypal
            paymentGateway.id == PaymentGateways.STRIPE.providerId && paymentType.paymentTypeId == PaymentTypes.IDEAL.paymentTypeId -> R.drawable.icon_payment_ideal
            paymentGateway.id == PaymentGateways.STRIPE.providerId && paymentType.paymentTypeId == PaymentTypes.BANCONTACT.paymentTypeId -> R.drawable.icon_payment_bancontact
            else -> R.drawable.icon_payment_methods_overview_card
        }

    /**
     * Unlike the icon, the title depends only on the type ID, and unknown IDs get the generic
     * unknown string.
     */
    val titleResource: Int
        get() = when (paymentType.paymentTypeId) {
            PaymentTypes.CREDIT_CARD.paymentTypeId -> R.string.payment_profile_payment_method_type_creditcard
            PaymentTypes.DIRECT_DEBIT.paymentTypeId -> R.string.payment_profile_payment_method_type_sepa_debitcard
            PaymentTypes.PAYPAL.paymentTypeId -> R.string.payment_profile_payment_method_type_paypal
            PaymentTypes.IDEAL.paymentTypeId -> R.string.payment_profile_payment_method_type_ideal
            PaymentTypes.BANCONTACT.paymentTypeId -> R.string.payment_profile_payment_method_type_bancontact
            else -> R.string.default_unknown_string
        }
}
