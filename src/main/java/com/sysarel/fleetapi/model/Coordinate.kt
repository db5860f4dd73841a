package com.sysarel.fleetapi.model

/**
 * A map corner as the vehicle search sends it: latitude and longitude as text.
 */
data class Coordinate(
    val lat: String,
    val lon: String
)

/**
 * The visible map area, from its south-west to its north-east corner.
 */
data class BoundsCoordinate(
    val southWest: Coordinate,
    val northEast: Coordinate
)
