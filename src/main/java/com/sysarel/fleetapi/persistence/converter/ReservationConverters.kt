/*
 * Lets Room keep a HardwareAuth field as JSON text. fromHardwareAuth writes a null value as the
 * text null, and toHardwareAuth passes a null column straight through as null.
 */
package com.sysarel.fleetapi.persistence.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysarel.fleetapi.model.HardwareAuth

class ReservationConverters {

    @TypeConverter
    fun fromHardwareAuth(value: HardwareAuth?): String =
        Gson().toJson(value, object : TypeToken<HardwareAuth>() {}.type)

    @TypeConverter
    fun toHardwareAuth(value: String?): HardwareAuth? =
        value?.let { Gson().fromJson(value, object : TypeToken<HardwareAuth>() {}.type) }

}
