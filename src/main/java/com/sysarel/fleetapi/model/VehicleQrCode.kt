package com.sysarel.fleetapi.model

/**
 * The vehicle a scanned or typed QR code belongs to.
 */
data class VehicleQrCode(
    val id: Long = 0
)
