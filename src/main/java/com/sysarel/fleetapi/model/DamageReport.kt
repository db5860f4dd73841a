/*
 * A damage report filed for a car and a reservation, with its image count.
 */
package com.sysarel.fleetapi.model

data class DamageReport(
    val damageReportId: Long? = null,
    val title: String? = null,
    val description: String? = null,
    val imageCount: Int? = null,
    val carId: Long? = null,
    val reservationId: Long? = null
)
