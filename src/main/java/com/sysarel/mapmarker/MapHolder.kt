/*
 * Keeps one ClusterManager per vehicle type id on a single GoogleMap. All of them share one
 * MarkerManager, so the map's single marker-click listener reaches every collection. The map holds
 * only one camera-idle listener, so each new cluster manager, and each assignment of
 * mainAppCameraIdleListener, installs a proxy that lists the boundaries listener, the managers and
 * the app listener. Callers reach a manager only through executeOnClusterManager, which creates it
 * on first use. The hide, show, clear and remove methods then act on every manager created so far.
 */
package com.sysarel.mapmarker

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.collections.MarkerManager
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.mapmarker.onCameraIdle.BoundariesListener
import com.sysarel.mapmarker.onCameraIdle.OnCameraIdleListenerProxy

class MapHolder(
    private val boundariesListener: BoundariesListener,
    private val googleMap: GoogleMap,
    private val context: Context,
    private val onImageLoadedCallback: MapMarkerRenderer.Callback,
    private val customerConfiguration: CustomerConfiguration
) {

    var mainAppCameraIdleListener: GoogleMap.OnCameraIdleListener? = null
        set(value) {
            field = value
            // Installed at once too, not only with the next cluster manager.
            googleMap.setOnCameraIdleListener(OnCameraIdleListenerProxy(listOfNotNull(boundariesListener, value) + clusterManagers.values))
        }
    /**
     * Keyed by vehicle type id. Entries are only added here, never removed, so the loops below
     * cover every manager created since construction.
     */
    private val clusterManagers = mutableMapOf<Long, ClusterManager<MapMarker>>()

    val legacyMarkersCollection: MarkerManager.Collection
    private val markerManager: MarkerManager

    init {
        markerManager = MarkerManager(googleMap)
        legacyMarkersCollection = markerManager.newCollection()
        // Until the first cluster manager exists or an app listener is assigned, only the
        // boundaries listener gets camera-idle events.
        googleMap.setOnCameraIdleListener(boundariesListener)
        // MarkerManager forwards each click to the collection that owns the marker, which covers
        // legacyMarkersCollection and every cluster manager built on it.
        googleMap.setOnMarkerClickListener(markerManager)
    }

    fun executeOnClusterManager(vehicleTypeId: Long, consumer: ClusterManager<MapMarker>.() -> Unit) =
        consumer(getOrCreateClusterManager(vehicleTypeId))

    private fun getOrCreateClusterManager(vehicleTypeId: Long): ClusterManager<MapMarker> {
        // A repeated type id reuses the stored manager. Only an unknown id goes on to build and
        // register a new one.
        if (clusterManagers[vehicleTypeId] != null) {
            return clusterManagers[vehicleTypeId]!!
        }

        val clusterManager = ClusterManager<MapMarker>(context, googleMap, markerManager)
        clusterManager.renderer =
            MapMarkerRenderer(
                googleMap,
                clusterManager,
                context,
                onImageLoadedCallback,
                customerConfiguration
            )
        // The map accepts a single camera idle listener, so all of them are dispatched through a proxy
        val listeners = mutableListOf<GoogleMap.OnCameraIdleListener>(boundariesListener).apply {
            addAll(clusterManagers.values)
            add(clusterManager)
            mainAppCameraIdleListener?.let {
                add(it)
            }
        }
        googleMap.setOnCameraIdleListener(OnCameraIdleListenerProxy(listeners))
        clusterManager.setOnClusterClickListener { onInternalClickCluster(it.position) }
        clusterManager.setOnClusterItemClickListener { onInternalClickMarker(it.vehicle) }
        // The clustering algorithm is set before the manager is stored, so the first caller
        // already clusters with it.
        clusterManager.algorithm = NonHierarchicalDistanceBasedAlgorithm()
        clusterManagers[vehicleTypeId] = clusterManager
        return clusterManager
    }

    /**
     * Only hides the markers already drawn. The items stay in each manager, unlike clearMarkers.
     */
    fun hideAllMarkers() {
        for (entry in clusterManagers.entries) {
            entry.value.clusterMarkerCollection.markers.forEach {
                it.isVisible = false
            }
            entry.value.markerCollection.markers.forEach {
                it.isVisible = false
            }
        }
    }

    fun showAllMarkers() {
        for (entry in clusterManagers.entries) {
            // Clustered markers and single markers live in separate collections, so both must be
            // shown.
            entry.value.clusterMarkerCollection.showAll()
            entry.value.markerCollection.showAll()
        }
    }

    fun clearMarkers() {
        for (entry in clusterManagers.entries) {
            // The managers themselves are kept, so later calls for the same type reuse them.
            entry.value.clearItems()
        }
    }

    /**
     * Removes from the map each single (non-cluster) marker that no entry of markers matches by
     * car id and position, then re-clusters. For example, a marker titled "Car 42" at point P
     * stays only if some MapMarker has carId 42 and location P.
     */
    fun removeMarkersFromMapIfNecessary(markers: List<MapMarker>) {
        for (entry in clusterManagers.entries) {
            entry.value.markerCollection.markers.forEach { marker ->
                if (markers.none { current -> current.belongsToMarker(marker) })
                    marker.remove()
            }
            // Re-clusters each manager after its stale markers have been removed.
            entry.value.cluster()
        }
    }

}
