/*
 * Payment data as the backend sends it: the customer's payment methods, the ids of payment types
 * and gateways, and the client secret replies. It also holds a profile that pairs a billing
 * address with a payment method.
 */
package com.sysarel.fleetapi.model

/**
 * A payment method of the customer. paymentType holds a PaymentTypes.paymentTypeId;
 * receiveTimestamp is set when the list is received.
 */
data class PaymentMethods(
    val id: Long? = null,
    val customerId: Long? = null,
    val name: String? = null,
    val paymentMethod: String? = null,
    val gatewayId: Long? = null,
    val status: Int? = null,
    val paymentType: Long? = null,
    val details: String? = null,
    val paymentMethodId: String? = null
) {
    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString. Two lists
     * received at different times therefore still compare equal.
     */
    var receiveTimestamp: Long = 0
}

enum class PaymentTypes(val paymentTypeId: Long) {
    DIRECT_DEBIT(1),
    CREDIT_CARD(2),
    PAYPAL(3),
    IDEAL(4),
    BANCONTACT(5)
}

data class PaymentType(
    val paymentTypeId: Long? = null,
    val name: String? = null
)

data class PaymentGateway(
    val id: Long? = null,
    val name: String? = null,
    val paymentTypes: List<PaymentType>? = null
)

/**
 * Each gateway carries both a lowercase name and a numeric id, from 1 to 3.
 */
enum class PaymentGateways(val providerName: String, val providerId: Long) {
    STRIPE("stripe", 1),
    BRAINTREE("braintree", 2),
    PAYFORT("payfort", 3)
}

data class ClientSecret(val clientSecret: String? = null)

data class PayfortClientSecret(
    val accessCode: String? = null,
    val merchantIdentifier: String? = null
)

/**
 * An address with the payment method it pays with.
 */
data class PaymentProfile(
    val address: Address,
    val paymentMethod: PaymentMethods
) {
    val method: PaymentMethods
        get() = paymentMethod
}
