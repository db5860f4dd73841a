package com.sysarel.fleetapi.model

/**
 * The customer as the v4 backend returns it.
 */
data class User(
    val userId: Long? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val locationId: Long? = null,
    val reservationId: Long? = null,
    val accessTokenV1: String? = null,
    val accessTokenV4: String? = null,
    val code: Int? = null
)
