/*
 * Map territories as the backend sends them: each has a type, a border colour, polygon rings of
 * LatLng points and a support mail address.
 */
package com.sysarel.fleetapi.model

/**
 * An area of the map: where vehicles may be parked (DEFAULT) and where not, or only slowly.
 * color is the hex colour of its border.
 */
data class Territory(
    val territoryId: Long? = null,
    val name: String? = null,
    val type: TerritoryType? = null,
    val color: String? = null,
    val polygons: List<Polygon> = emptyList(),
    val supportMail: String? = null
)

/**
 * The three kinds of territory. Territory.type is null when none is given.
 */
enum class TerritoryType {
    DEFAULT,
    NOPARKING,
    LOWSPEED
}

/**
 * One ring of a territory; a cutout is drawn on its own instead of as a hole in the overlay.
 */
data class Polygon(
    val isCutout: Boolean = false,
    val coordinates: List<LatLng> = emptyList()
)
