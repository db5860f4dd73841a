@file:JvmName("MapMarkerManagerKt")

package com.sysarel.mapmarker

import com.google.android.gms.maps.model.LatLng
import com.sysarel.fleetapi.model.Vehicle

/**
 * Shared by all manager instances, so the most recent assignment wins.
 */
internal var onInternalClickMarker: (Vehicle) -> Boolean = { false }

internal var onInternalClickCluster: (LatLng) -> Boolean = { false }
