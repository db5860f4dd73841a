/*
 * Gives Room a to-text and a from-text function for each config model, so an entity field of that
 * type can be kept in one string column as JSON. Every pair works the same way: the from function
 * serializes with a fresh Gson and an explicit TypeToken, and the to function parses the stored
 * text back into that type. Room picks a function by its parameter and return types, so each model
 * needs exactly one pair, and a new config type used in an entity needs its own pair here.
 */
package com.sysarel.fleetapi.persistence.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysarel.fleetapi.model.config.AppConfig
import com.sysarel.fleetapi.model.config.CardWidgetConfig
import com.sysarel.fleetapi.model.config.DftConfig
import com.sysarel.fleetapi.model.config.ForceUpdateConfig
import com.sysarel.fleetapi.model.config.MapConfig
import com.sysarel.fleetapi.model.config.MenuConfig
import com.sysarel.fleetapi.model.config.MetadataConfig
import com.sysarel.fleetapi.model.config.PreBookingConfig
import com.sysarel.fleetapi.model.config.QrScannerConfig
import com.sysarel.fleetapi.model.config.ReservationConfig
import com.sysarel.fleetapi.model.config.SupportConfig
import com.sysarel.fleetapi.model.config.VehicleConfig

/**
 * Holds no state, and each call creates its own Gson, so calls share nothing.
 */
class ConfigConverters {

    /**
     * A null config is not stored as SQL NULL, because Gson writes it as the text null, so this
     * function never returns null.
     */
    @TypeConverter
    fun fromAppConfig(value: AppConfig?): String =
        Gson().toJson(value, object : TypeToken<AppConfig>() {}.type)

    /**
     * A null column returns null without calling Gson, and the text null written above also parses
     * to null, so null survives the round trip. Malformed JSON makes Gson throw
     * JsonSyntaxException instead of returning null.
     */
    @TypeConverter
    fun toAppConfig(value: String?): AppConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<AppConfig>() {}.type) }

    @TypeConverter
    fun fromCardWidgetConfig(value: CardWidgetConfig?): String =
        Gson().toJson(value, object : TypeToken<CardWidgetConfig>() {}.type)

    @TypeConverter
    fun toCardWidgetConfig(value: String?): CardWidgetConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<CardWidgetConfig>() {}.type) }

    /**
     * Stored JSON keys follow the model's field names, so after a MapConfig field is renamed, old
     * rows keep a key that Gson ignores on reading.
     */
    @TypeConverter
    fun fromMapConfig(value: MapConfig?): String =
        Gson().toJson(value, object : TypeToken<MapConfig>() {}.type)

    @TypeConverter
    fun toMapConfig(value: String?): MapConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<MapConfig>() {}.type) }

    @TypeConverter
    fun fromMenuConfig(value: MenuConfig?): String =
        Gson().toJson(value, object : TypeToken<MenuConfig>() {}.type)

    @TypeConverter
    fun toMenuConfig(value: String?): MenuConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<MenuConfig>() {}.type) }

    @TypeConverter
    fun fromMetadataConfig(value: MetadataConfig?): String =
        Gson().toJson(value, object : TypeToken<MetadataConfig>() {}.type)

    @TypeConverter
    fun toMetadataConfig(value: String?): MetadataConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<MetadataConfig>() {}.type) }

    @TypeConverter
    fun fromQrScannerConfig(value: QrScannerConfig?): String =
        Gson().toJson(value, object : TypeToken<QrScannerConfig>() {}.type)

    @TypeConverter
    fun toQrScannerConfig(value: String?): QrScannerConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<QrScannerConfig>() {}.type) }

    @TypeConverter
    fun fromReservationConfig(value: ReservationConfig?): String =
        Gson().toJson(value, object : TypeToken<ReservationConfig>() {}.type)

    @TypeConverter
    fun toReservationConfig(value: String?): ReservationConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<ReservationConfig>() {}.type) }

    @TypeConverter
    fun fromSupportConfig(value: SupportConfig?): String =
        Gson().toJson(value, object : TypeToken<SupportConfig>() {}.type)

    @TypeConverter
    fun toSupportConfig(value: String?): SupportConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<SupportConfig>() {}.type) }

    @TypeConverter
    fun fromVehicleConfig(value: VehicleConfig?): String =
        Gson().toJson(value, object : TypeToken<VehicleConfig>() {}.type)

    @TypeConverter
    fun toVehicleConfig(value: String?): VehicleConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<VehicleConfig>() {}.type) }

    @TypeConverter
    fun fromDftConfig(value: DftConfig?): String =
        Gson().toJson(value, object : TypeToken<DftConfig>() {}.type)

    @TypeConverter
    fun toDftConfig(value: String?): DftConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<DftConfig>() {}.type) }

    @TypeConverter
    fun fromPreBookingConfig(value: PreBookingConfig?): String =
        Gson().toJson(value, object : TypeToken<PreBookingConfig>() {}.type)

    /**
     * Gson does not report fields that are missing from older stored JSON and leaves them unset in
     * the parsed object.
     */
    @TypeConverter
    fun toPreBookingConfig(value: String?): PreBookingConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<PreBookingConfig>() {}.type) }

    @TypeConverter
    fun fromForceUpdateConfig(value: ForceUpdateConfig?): String =
        Gson().toJson(value, object : TypeToken<ForceUpdateConfig>() {}.type)

    /**
     * The TypeToken here must name ForceUpdateConfig, since Gson builds the object from that type
     * rather than from the declared return type.
     */
    @TypeConverter
    fun toForceUpdateConfig(value: String?): ForceUpdateConfig? =
        value?.let { Gson().fromJson(value, object : TypeToken<ForceUpdateConfig>() {}.type) }
}
