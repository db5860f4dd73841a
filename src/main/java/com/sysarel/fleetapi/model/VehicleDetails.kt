package com.sysarel.fleetapi.model

/**
 * Vehicle details the local database stores as JSON (see VehicleConverters).
 */
data class Damage(val damageId: Long? = null, val description: String? = null)

data class DamageGroup(val name: String? = null, val damages: List<Damage>? = null)

data class FleetAddon(val fleetAddonId: Long? = null, val name: String? = null)

data class Pricing(val time: String? = null, val parking: String? = null)

data class ServiceType(val serviceTypeId: Long? = null, val name: String? = null)

data class Bluetooth(val name: String? = null, val key: String? = null)

data class BluetoothDTO(val bluetooth: Bluetooth? = null)
