/*
 * Exposes typed read access to remote feature flags and numeric limits held by an injected
 * FleetConfiguration. Each accessor looks up one key from the companion object through getBoolean
 * or getInt and returns that result directly. Nothing is cached, so every call reads the
 * configuration again and reflects whatever value it holds at that moment. The lookup uses the key
 * string, not the constant's name, and several names differ from their strings.
 */
package com.sysarel.businesscomponents.configuration

import javax.inject.Inject

/**
 * Other classes receive this through injection instead of reading FleetConfiguration keys
 * themselves, so renaming a key here changes what every caller gets.
 */
class FleetRemoteConfig @Inject constructor(private val config: FleetConfiguration) {
    companion object {
        /**
         * Only the string values matter for lookup, so changing one here points its accessor at a
         * different remote entry.
         */
        const val CONFIG_SHORT_NATIVE_REGISTRATION =
            "config_short_registration_enabled"

        const val CONFIG_SHORT_NATIVE_REGISTRATION_PAYPAL_PAYMENT_ENABLED =
            "config_short_native_registration_paypal_payment_enabled"

        const val CONFIG_VEHICLE_OPEN_DISTANCE_CHECK =
            "config_vehicle_open_distance_check"

        /**
         * The open check takes its own meters value, separate from the threshold that parking and
         * unparking share.
         */
        const val CONFIG_VEHICLE_OPEN_DISTANCE_CHECK_METERS =
            "config_vehicle_open_distance_check_meters"

        const val CONFIG_VEHICLE_PARK_DISTANCE_CHECK =
            "config_parking_distance_check"

        const val CONFIG_VEHICLE_STATUS_REPORT_BEFORE_RENTAL_ENABLED =
            "config_vehicle_status_report_before_rental_enabled"

        const val CONFIG_VEHICLE_STATUS_REPORT_AFTER_RENTAL_ENABLED =
            "config_vehicle_status_report_after_rental_enabled"

        const val CONFIG_VEHICLE_STATUS_REPORT_BEFORE_RENTAL_TOTAL_PICTURES =
            "config_vehicle_status_report_before_rental_total_pictures"

        const val CONFIG_VEHICLE_STATUS_REPORT_AFTER_RENTAL_TOTAL_PICTURES =
            "config_vehicle_status_report_after_rental_total_pictures"

        const val CONFIG_VEHICLE_UNPARK_DISTANCE_CHECK =
            "config_unparking_distance_check"

        /**
         * One value serves both the park check and the unpark check, so changing it moves both
         * thresholds together.
         */
        const val CONFIG_VEHICLE_PARK_AND_UNPARK_DISTANCE_CHECK_METERS =
            "config_vehicle_park_and_unpark_distance_check_meters"

        const val CONFIG_HARDWARE_BUTTON_HONK_ENABLED =
            "config_hardware_button_honk_enabled"

        const val CONFIG_HARDWARE_BUTTON_CABLE_LOCK_ENABLED =
            "config_hardware_button_cable_lock_enabled"

        const val CONFIG_HARDWARE_BUTTON_CENTRAL_LOCK_ENABLED =
            "config_hardware_button_central_lock_enabled"

        const val CONFIG_HARDWARE_BUTTON_SADDLE_COMPARTMENT_ENABLED =
            "config_hardware_button_saddle_compartment_enabled"

        const val CONFIG_HARDWARE_BUTTON_TAILBOX_ENABLED =
            "config_hardware_button_tailbox_enabled"

        /**
         * The constant's name says quick rental, but its key string is config_quick_open_enabled,
         * and that string is what gets looked up.
         */
        const val CONFIG_QUICK_RENTAL_ENABLED =
            "config_quick_open_enabled"

        /**
         * The constant's name says payment profiles, but the lookup uses
         * feature_native_payment_enabled.
         */
        const val CONFIG_PAYMENT_PROFILES_ENABLED =
            "feature_native_payment_enabled"

        const val CONFIG_IXREREX_VERIFICATION_ENABLED =
            "feature_ixrerex_verification"

        const val CONFIG_DFT_SURVEY_ENABLED =
            "feature_dft_enabled"

        const val CONFIG_RESERVATION_DETAIL_TRIP_DISTANCE_ENABLED =
            "config_reservation_detail_trip_distance_enabled"
    }

    /**
     * Each call reads the flag fresh, so a caller that needs one stable value for a whole flow
     * should read it once and keep the result.
     */
    fun isShortNativeRegistrationEnabled() =
        config.getBoolean(CONFIG_SHORT_NATIVE_REGISTRATION)

    fun isVehicleOpenDistanceCheck() =
        config.getBoolean(CONFIG_VEHICLE_OPEN_DISTANCE_CHECK)

    fun isVehicleParkDistanceCheck() =
        config.getBoolean(CONFIG_VEHICLE_PARK_DISTANCE_CHECK)

    fun isVehicleUnparkDistanceCheck() =
        config.getBoolean(CONFIG_VEHICLE_UNPARK_DISTANCE_CHECK)

    /**
     * Returns an Int meters threshold and is read separately from the boolean flag that enables
     * the open check.
     */
    fun openVehicleDistanceCheckMeters() =
        config.getInt(CONFIG_VEHICLE_OPEN_DISTANCE_CHECK_METERS)

    /**
     * Both the park and unpark distance checks use this same value.
     */
    fun parkAndUnparkVehicleDistanceCheckMeters() =
        config.getInt(CONFIG_VEHICLE_PARK_AND_UNPARK_DISTANCE_CHECK_METERS)

    fun isHonkEnabled() =
        config.getBoolean(CONFIG_HARDWARE_BUTTON_HONK_ENABLED)

    fun isCableLockEnabled() =
        config.getBoolean(CONFIG_HARDWARE_BUTTON_CABLE_LOCK_ENABLED)

    fun isCentralLockEnabled() =
        config.getBoolean(CONFIG_HARDWARE_BUTTON_CENTRAL_LOCK_ENABLED)

    fun isSaddleCompartmentEnabled() =
        config.getBoolean(CONFIG_HARDWARE_BUTTON_SADDLE_COMPARTMENT_ENABLED)

    fun isTailboxLockEnabled() =
        config.getBoolean(CONFIG_HARDWARE_BUTTON_TAILBOX_ENABLED)

    fun isQuickRentalEnabled() =
        config.getBoolean(CONFIG_QUICK_RENTAL_ENABLED)

    // Status Report
    fun isVehicleStatusReportBeforeRentalEnabled() =
        config.getBoolean(CONFIG_VEHICLE_STATUS_REPORT_BEFORE_RENTAL_ENABLED)

    fun isVehicleStatusReportAfterRentalEnabled() =
        config.getBoolean(CONFIG_VEHICLE_STATUS_REPORT_AFTER_RENTAL_ENABLED)

    /**
     * The before-rental and after-rental picture counts are separate keys, so each one can be set
     * on its own.
     */
    fun vehicleStatusReportBeforeRentalTotalPictures() =
        config.getInt(CONFIG_VEHICLE_STATUS_REPORT_BEFORE_RENTAL_TOTAL_PICTURES)

    fun vehicleStatusReportAfterRentalTotalPictures() =
        config.getInt(CONFIG_VEHICLE_STATUS_REPORT_AFTER_RENTAL_TOTAL_PICTURES)

    //Trip Distance
    fun isTripDistanceViewEnabled() =
        config.getBoolean(CONFIG_RESERVATION_DETAIL_TRIP_DISTANCE_ENABLED)

    //Ixrerex
    fun isIxrerexVerificationEnabled() =
        config.getBoolean(CONFIG_IXREREX_VERIFICATION_ENABLED)

    //DFT
    val isDftSurveyEnabled get() =
        config.getBoolean(CONFIG_DFT_SURVEY_ENABLED)

    //PayPal Registration
    fun isShortNativeRegistrationPayPalPaymentEnabled() =
        config.getBoolean(CONFIG_SHORT_NATIVE_REGISTRATION_PAYPAL_PAYMENT_ENABLED)

    //Profiles and Payment Methods
    fun isPaymentProfileEnabled() =
        config.getBoolean(CONFIG_PAYMENT_PROFILES_ENABLED)
}
