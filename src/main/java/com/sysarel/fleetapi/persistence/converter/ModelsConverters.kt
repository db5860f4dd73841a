/*
 * Room type converters that turn the stored vehicle models into JSON text for their columns and
 * back when rows are read.
 */
package com.sysarel.fleetapi.persistence.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.VehicleType

/**
 * Stores the vehicle models of EntityVehicle and EntityVehicleType as JSON text.
 */
class ModelsConverters {

    /**
     * Null maps to null in both directions, so an absent model stays SQL NULL; each call builds a
     * fresh Gson with default settings.
     */
    @TypeConverter
    fun fromVehicle(value: Vehicle?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun toVehicle(value: String?): Vehicle? = value?.let { Gson().fromJson(it, Vehicle::class.java) }

    @TypeConverter
    fun fromVehicleType(value: VehicleType?): String? = value?.let { Gson().toJson(it) }

    @TypeConverter
    fun toVehicleType(value: String?): VehicleType? = value?.let { Gson().fromJson(it, VehicleType::class.java) }
}
