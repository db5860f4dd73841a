package com.sysarel.businesscomponents.payment.profiles

import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentProfile

fun PaymentProfileDTO.toPaymentProfile(): PaymentProfile? {
    // Null when paymentMethods is null, since a profile needs a payment method.
    return paymentMethods?.let {
        PaymentProfile(
            address = address,
            paymentMethod = it
        )
    }
}

/**
 * A payment profile as the screens show it: a billing address and the payment method it pays with,
 * null while the profile has none. Both are replaced in place when the profile changes.
 */
data class PaymentProfileDTO(
    var address: Address,
    var paymentMethods: PaymentMethods? = null
)
