/*
 * Lets Room keep vehicle-related values in single columns: dates become epoch-millisecond longs,
 * and damage lists, damage groups, service type, reservation state, add-on lists, Bluetooth data
 * and pricing become JSON text through Gson. Each type has a writing method and a reading method
 * that Room matches by parameter and return type, so the two halves of a pair must stay symmetric.
 * Every call builds its own Gson instance, so calls share no state.
 */
package com.sysarel.fleetapi.persistence.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysarel.fleetapi.model.Bluetooth
import com.sysarel.fleetapi.model.BluetoothDTO
import com.sysarel.fleetapi.model.Damage
import com.sysarel.fleetapi.model.DamageGroup
import com.sysarel.fleetapi.model.FleetAddon
import com.sysarel.fleetapi.model.Pricing
import com.sysarel.fleetapi.model.ReservationState
import com.sysarel.fleetapi.model.ServiceType
import java.util.Date

class VehicleConverters {

    /**
     * The parameter is a non-null Long, so this pairing covers only non-null date columns; a
     * stored 0 reads back as the epoch instant itself.
     */
    @TypeConverter
    fun toDate(value: Long) = Date(value)

    @TypeConverter
    fun toLong(value: Date) = value.time

    /**
     * A null list does not become SQL NULL here, because Gson writes the text null for it.
     * toDamageList parses that text back into a null list, so the round trip still yields null.
     */
    @TypeConverter
    fun fromDamageList(value: List<Damage>?): String {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the element type Damage at runtime. With only the
        // raw List class, Gson would have no element type to build each entry from.
        val type = object : TypeToken<List<Damage>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toDamageList(value: String?): List<Damage>? {
        // Only SQL NULL takes this branch. A stored "[]" comes back as an empty list, not null.
        return if (value != null) {
            val gson = Gson()
            val type = object : TypeToken<List<Damage>>() {}.type
            gson.fromJson(value, type)
        } else {
            null
        }
    }

    @TypeConverter
    fun fromDamageGroupList(value: List<DamageGroup>?): String {
        val gson = Gson()
        val type = object : TypeToken<List<DamageGroup>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toDamageGroupList(value: String?): List<DamageGroup>? {
        return if (value != null) {
            val gson = Gson()
            val type = object : TypeToken<List<DamageGroup>>() {}.type
            gson.fromJson(value, type)
        } else {
            null
        }
    }

    /**
     * The value is written as a JSON value like the lists, so a null ServiceType is saved as the
     * text null rather than SQL NULL.
     */
    @TypeConverter
    fun fromServiceType(value: ServiceType?): String {
        val gson = Gson()
        val type = object : TypeToken<ServiceType>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toServiceType(value: String?): ServiceType? {
        return if (value != null) {
            val gson = Gson()
            val type = object : TypeToken<ServiceType>() {}.type
            gson.fromJson(value, type)
        } else {
            null
        }
    }

    @TypeConverter
    fun fromReservationState(value: ReservationState?): String {
        val gson = Gson()
        val type = object : TypeToken<ReservationState>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toReservationState(value: String?): ReservationState? {
        return if (value != null) {
            val gson = Gson()
            val type = object : TypeToken<ReservationState>() {}.type
            gson.fromJson(value, type)
        } else {
            null
        }
    }

    @TypeConverter
    fun fromFleetAddonList(value: List<FleetAddon>?): String {
        val gson = Gson()
        val type = object : TypeToken<List<FleetAddon>>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toFleetAddonList(value: String?): List<FleetAddon>? {
        return if (value != null) {
            val gson = Gson()
            val type = object : TypeToken<List<FleetAddon>>() {}.type
            gson.fromJson(value, type)
        } else {
            null
        }
    }

    /**
     * BluetoothDTO and Bluetooth each have their own pair, so the type a column declares decides
     * which JSON shape is written and read.
     */
    @TypeConverter
    fun fromBluetoothDTO(value: BluetoothDTO?): String {
        val gson = Gson()
        val type = object : TypeToken<BluetoothDTO>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toBluetoothDTO(value: String?): BluetoothDTO? {
        return if (value != null) {
            val gson = Gson()
            val type = object : TypeToken<BluetoothDTO>() {}.type
            gson.fromJson(value, type)
        } else {
            null
        }
    }

    @TypeConverter
    fun fromBluetooth(value: Bluetooth?): String {
        val gson = Gson()
        val type = object : TypeToken<Bluetooth>() {}.type
        return gson.toJson(value, type)
    }

    @TypeConverter
    fun toBluetooth(value: String?): Bluetooth? {
        return if (value != null) {
            val gson = Gson()
            val type = object : TypeToken<Bluetooth>() {}.type
            gson.fromJson(value, type)
        } else {
            null
        }
    }

    /**
     * Unlike the other writers, this one returns String? and passes null through, so a null
     * pricing column holds SQL NULL rather than the text null. toPricing reads both forms as null.
     */
    @TypeConverter
    fun fromPricing(value: Pricing?): String? {
        return if (value != null) {
            val gson = Gson()
            val type = object : TypeToken<Pricing>() {}.type
            gson.toJson(value, type)
        } else {
            null
        }
    }

    @TypeConverter
    fun toPricing(value: String?): Pricing? {
        return if (value != null) {
            val gson = Gson()
            val type = object : TypeToken<Pricing>() {}.type
            gson.fromJson(value, type)
        } else {
            null
        }
    }
}
