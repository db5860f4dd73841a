/*
 * Describes the help entries the sheet can list; url is optional, so an item may have a title and
 * no page to open.
 */
package com.sysarel.feature_vehicle_sheet.support

/**
 * The kinds of help the sheet can offer for a vehicle.
 */
enum class SupportInformationType {
    SAFETY_INSTRUCTIONS
}

/**
 * One help item: its title and the page that explains it.
 */
data class SupportInformationModel(
    val type: SupportInformationType,
    val title: String,
    val url: String? = null,
)
