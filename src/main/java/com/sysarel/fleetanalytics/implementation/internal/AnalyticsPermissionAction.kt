/*
 * Describes permission-related analytics actions as a closed set of subclasses, each fixing the
 * name and category it reports. The base class stores value, name and category from its
 * constructor. Att, Location and Push override value with their own Boolean property.
 */
package com.sysarel.fleetanalytics.implementation.internal

internal sealed class AnalyticsPermissionAction(value: Any, name: String, category: String) {

    companion object {
        private const val PERMISSIONS = "permissions"
        private const val PREBOOKING = "Prebooking"

        private const val LOCATION = "location"
        private const val PRE_BOOKING = "prebooking"
        private const val FREE_FLOATING = "freefloating"
        private const val DRIVE_NOW = "toggle_button"
        private const val ATT = "att"
        private const val PUSH = "push"
    }

    /**
     * The value is a string rather than the Boolean: true reports FREE_FLOATING and false reports
     * PRE_BOOKING.
     */
    data class DriveNow(val isAlreadyEnabled: Boolean) : AnalyticsPermissionAction(
        value = if (isAlreadyEnabled) FREE_FLOATING else PRE_BOOKING, name = DRIVE_NOW, category = PREBOOKING
    )

    data class Att(override val value: Boolean) : AnalyticsPermissionAction(
        value = value, name = ATT, category = PERMISSIONS
    )

    data class Location(override val value: Boolean) : AnalyticsPermissionAction(
        value = value, name = LOCATION, category = PERMISSIONS
    )

    data class Push(override val value: Boolean) : AnalyticsPermissionAction(
        value = value, name = PUSH, category = PERMISSIONS
    )

    open val value: Any = value
    val name: String = name
    val category: String = category

}
