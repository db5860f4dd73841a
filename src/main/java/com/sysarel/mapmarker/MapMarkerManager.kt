/*
 * Shows vehicle markers on a Google Map by turning camera bounds into vehicle requests and drawing
 * the results into per-vehicle-type cluster managers held by MapHolder. init must run before
 * onMapReady, because onMapReady hands MapHolder the activity that init sets. Bounds go from
 * BoundariesListener through a one-slot shared flow to reloadData and the view model, and the
 * LiveData result comes back to setMarkers, which rebuilds the clusters. The markersShown flag
 * gates fetching, drawing and image refreshes, so nothing reaches the map while markers are
 * hidden.
 */
package com.sysarel.mapmarker

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.mapmarker.onCameraIdle.BoundariesListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MapMarkerManager(private val customerConfiguration: CustomerConfiguration) : MapMarkerRenderer.Callback {

    private lateinit var activity: AppCompatActivity
    private var mapHolder: MapHolder? = null
    private var mMap: GoogleMap? = null
    private lateinit var viewModel: MapMarkerViewModel
    /**
     * Main.immediate keeps collection and map calls on the main thread, without redispatching when
     * already there.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * With replay 1 and DROP_OLDEST, tryEmit always succeeds and only the newest bounds waits for
     * the collector.
     */
    private val boundariesFlow = MutableSharedFlow<LatLngBounds>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    private var markersShown = true

    /**
     * The latest bounds referenced from the camera move listener
     */
    internal var latestBounds: LatLngBounds? = null

    fun init(activity: AppCompatActivity) {
        this.activity = activity

        viewModel = ViewModelProvider(activity)[MapMarkerViewModel::class.java]
        // Each emitted bounds is stored before loading, so updateLatestBounds can reload it later.
        scope.launch {
            boundariesFlow.collect { bounds ->
                latestBounds = bounds
                reloadData(bounds)
            }
        }

        viewModel.vehicleMarkerLiveData.observe(activity) { markers ->
            setMarkers(markers ?: return@observe)
        }
    }

    fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // tryEmit does not suspend, so it can run inside the map's camera callback.
        val boundsListener = BoundariesListener(googleMap) { bounds ->
            boundariesFlow.tryEmit(bounds)
        }
        mapHolder = MapHolder(boundsListener, googleMap, activity, this, customerConfiguration)
    }

    /**
     * @param onCameraIdleListener add the camera movement finished listener to the provider
     */
    fun onCameraIdle(onCameraIdleListener: GoogleMap.OnCameraIdleListener) {
        mapHolder?.mainAppCameraIdleListener = onCameraIdleListener
    }

    /**
     * Refreshes the marker on the map once its image has been loaded
     */
    override fun onImageLoaded(loadedMarker: MapMarker) {
        // Image loads that finish while markers are hidden are dropped.
        if (!markersShown) return

        scope.launch {
            mapHolder?.apply {
                executeOnClusterManager(loadedMarker.vehicleTypeId) {
                    updateItem(loadedMarker)
                    cluster()
                }
            }
        }
    }

    /**
     * Show all markers on the map
     */
    fun showMarkers() {
        if (markersShown) return

        markersShown = true

        mapHolder?.showAllMarkers()
    }

    /**
     * Hide all markers from the map
     */
    fun hideMarkers() {
        if (!markersShown) return

        markersShown = false

        mapHolder?.hideAllMarkers()
    }

    /**
     * Can be used to fetch data without any map interaction
     */
    fun updateLatestBounds(bounds: LatLngBounds? = null) {
        // A null argument keeps the previous bounds, and if no bounds have ever arrived nothing is
        // loaded.
        bounds?.also { latestBounds = it }
        latestBounds?.also { reloadData(it) }
    }

    /**
     * Loads the vehicles within the given bounds
     */
    internal fun reloadData(bounds: LatLngBounds) {
        // While hidden, bounds are still recorded by the collector but no fetch is made.
        if (!markersShown) return

        viewModel.getVehicles(bounds, null)
    }

    private fun setMarkers(markers: List<MapMarker>) {
        if (!markersShown) return

        mapHolder?.also {
            // Clearing first removes vehicles missing from the new result. Then each vehicle-type
            // group goes to its own cluster manager, so markers of types 1, 1 and 2 give two
            // executeOnClusterManager calls.
            it.clearMarkers()
            markers
                .groupBy { marker ->
                    marker.vehicleTypeId
                }
                .forEach { (vehicleTypeId, items) ->
                    it.executeOnClusterManager(vehicleTypeId) {
                        addItems(items)
                        cluster()
                    }
                }

            it.removeMarkersFromMapIfNecessary(markers)
        } ?: return

        onMarkerUpdate()
    }

    /**
     * Called after each marker rebuild that reached a map.
     */
    var onMarkerUpdate: () -> Unit = {}

    /**
     * Supported marker
     * Markers that created by user
     */
    fun addMarkerToManage(marker: MarkerOptions): Marker? {
        // Returns null until onMapReady has created the MapHolder.
        return mapHolder?.legacyMarkersCollection?.addMarker(marker)
    }

    fun addOnMarkerClickListener(receiveClick: GoogleMap.OnMarkerClickListener) {
        mapHolder?.legacyMarkersCollection?.setOnMarkerClickListener(receiveClick::onMarkerClick)
    }

    /**
     * Handle the data when the user select single marker
     */
    var onClickMarker: (Vehicle) -> Boolean = { false }
        set(value) {
            // The setter copies the handler into a file-level variable so code outside this
            // instance can call it.
            onInternalClickMarker = value
            field = value
        }

    /**
     * Handle the data when the user select marker cluster (Single or Multiple)
     */
    var onClickCluster: (LatLng) -> Boolean = { false }
        set(value) {
            onInternalClickCluster = value
            field = value
        }
}

/**
 * These are shared by every instance, so the handler set last wins.
 */
internal var onInternalClickMarker: (Vehicle) -> Boolean = { false }

internal var onInternalClickCluster: (LatLng) -> Boolean = { false }
