package com.sysarel.businesscomponents.payment.profiles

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
