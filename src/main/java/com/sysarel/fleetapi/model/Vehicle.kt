package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A vehicle as the map and the vehicle sheet show it. reservationState holds a
 * ReservationState.state value.
 */
@Parcelize
data class Vehicle(
    val vehicleId: Long = 0L,
    val carId: Int? = null,
    val vehicleTypeId: Long? = null,
    val licencePlate: String? = null,
    val address: String? = null,
    val lat: Double? = null,
    val lon: Double? = null,
    val fuelLevel: Int? = null,
    val reservationState: Int? = null,
    val greetSupported: Boolean? = null,
    val pricingTime: String? = null,
    val pricingParking: String? = null,
    val fleetAddons: List<FleetAddon>? = null
) : Parcelable


/**
 * The look of a vehicle type on the map: marker images by fuel level and state.
 */
data class VehicleType(
    val vehicleTypeId: Long? = null,
    val name: String? = null,
    val iconImageURL: String? = null,
    val defaultMarkerImageUrl: String? = null,
    val activeMarkerImageUrl: String? = null,
    val clusterMarkerImageUrl: String? = null,
    val fullMarkerImageUrl: String? = null,
    val threeQuartersFullMarkerImageUrl: String? = null,
    val halfFullMarkerImageUrl: String? = null,
    val quarterFullMarkerImageUrl: String? = null
)

/**
 * The vehicle a QR code on it stands for.
 */
data class VehicleQrCode(val id: Long = 0L)
