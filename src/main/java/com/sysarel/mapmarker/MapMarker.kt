/*
 * Wraps a vehicle and its position as an item for the map utility's clustering, with title,
 * snippet and z-index all null. The sealed Icon type separates an icon known only by image URLs
 * from one whose normal, active and cluster pin bitmaps are already built. belongsToMarker lets
 * MapHolder match a marker drawn on the map back to this item.
 */
package com.sysarel.mapmarker

import android.graphics.Bitmap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterItem
import com.sysarel.fleetapi.model.Vehicle

class MapMarker(
    val icon: Icon,
    val vehicleTypeId: Long,
    val vehicle: Vehicle,
    val isInRide: Boolean,
    private val location: LatLng
) : ClusterItem {

    sealed interface Icon {
        val clusterUrl: String
        val backgroundDefaultUrl: String
        val backgroundActiveUrl: String
        val iconUrl: String
        val batteryUrl: String?

        data class Placeholder(
            override val clusterUrl: String,
            override val backgroundDefaultUrl: String,
            override val backgroundActiveUrl: String,
            override val iconUrl: String,
            override val batteryUrl: String?
        ) : Icon

        data class BitmapIcon(
            override val clusterUrl: String,
            override val backgroundDefaultUrl: String,
            override val backgroundActiveUrl: String,
            override val iconUrl: String,
            override val batteryUrl: String?,
            val normalPin: Bitmap,
            val activePin: Bitmap,
            val clusterPin: Bitmap
        ) : Icon
    }

    /**
     * Matches when the digits ending the marker's title equal carId as text and the positions are
     * exactly equal. A null title, or one without trailing digits, gives an empty id. Digits
     * compare as text: "Scooter 0042" gives "0042", which does not equal "42".
     */
    internal fun belongsToMarker(marker: Marker): Boolean {
        val markerCarId = extractNumber(marker.title ?: "")
        val vehicleCarId = vehicle.carId
        val sameCarId = markerCarId == vehicleCarId.toString()
        val samePosition = marker.position == location

        return sameCarId && samePosition
    }

    private fun extractNumber(title: String): String {
        val match = LAST_NUMBER_REGEX.toRegex().find(title)
        return match?.value ?: ""
    }

    override fun getPosition() = location

    override fun getTitle() = null

    override fun getSnippet() = null

    override fun getZIndex() = null

    private companion object {
        /**
         * Anchored at the end, so only a digit run that closes the title counts. "Car 12 A" yields
         * no match.
         */
        private const val LAST_NUMBER_REGEX = "[0-9]+\$"
    }

}
