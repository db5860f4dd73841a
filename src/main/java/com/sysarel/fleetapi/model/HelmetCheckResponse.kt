/*
 * Reply to a helmet check, tied to the reservation it concerns.
 */
package com.sysarel.fleetapi.model

data class HelmetCheckResponse(
    val reservationId: Long? = null,
    val helmetCheck: Boolean? = null
)
