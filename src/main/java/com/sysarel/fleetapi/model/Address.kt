package com.sysarel.fleetapi.model

/**
 * A billing address; isDefault is 1 for the customer's default profile.
 */
data class Address(
    val addressId: Long? = null,
    val title: String? = null,
    val name: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val companyName: String? = null,
    val taxId: String? = null,
    val street: String? = null,
    val houseNumber: String? = null,
    val zipCode: String? = null,
    val city: String? = null,
    val country: String? = null,
    val customerId: Long? = null,
    val isActive: Int? = null,
    val isDefault: Int? = null,
    val paymentMethodId: Long? = null,
    val defaultPaymentMethodId: Long? = null
)
