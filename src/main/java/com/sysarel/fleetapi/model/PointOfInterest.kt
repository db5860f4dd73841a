package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A place shown on the map; isClickable is 1 when a tap opens its details.
 */
@Parcelize
data class PointOfInterest(
    val pointOfInterestId: Long = 0,
    val title: String? = null,
    val description: String? = null,
    val lat: Double = 0.0,
    val lon: Double = 0.0,
    val isClickable: Int = 0,
    val pinNormalImage: Image? = null
) : Parcelable {

    @Parcelize
    data class Image(val url: String? = null) : Parcelable
}
