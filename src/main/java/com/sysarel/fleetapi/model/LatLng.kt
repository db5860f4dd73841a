/*
 * A parcelable latitude and longitude pair, used for the points of a territory polygon.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LatLng(
    val lat: Double,
    val lon: Double
) : Parcelable
