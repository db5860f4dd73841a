/*
 * Parts of a vehicle's details: damages grouped by name, fleet addons, pricing, service type, and
 * a Bluetooth name and key with its wrapper BluetoothDTO.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Vehicle details the local database stores as JSON (see VehicleConverters).
 */
data class Damage(val damageId: Long? = null, val description: String? = null)

data class DamageGroup(val name: String? = null, val damages: List<Damage>? = null)

/** Something extra the fleet rents with a vehicle, such as a helmet; booked with the ride by its id. */
@Parcelize
data class FleetAddon(
    val fleetAddonId: Long? = null,
    val name: String? = null,
    val description: String? = null,
    val price: String? = null
) : Parcelable

/**
 * Both prices stay as text, matching Vehicle.pricingTime and Vehicle.pricingParking.
 */
data class Pricing(val time: String? = null, val parking: String? = null)

data class ServiceType(val serviceTypeId: Long? = null, val name: String? = null)

data class Bluetooth(val name: String? = null, val key: String? = null)

data class BluetoothDTO(val bluetooth: Bluetooth? = null)
