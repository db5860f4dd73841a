/*
 * Hosts a Google map in a MapView and wires it up once getMapAsync calls back: vehicles and
 * clusters go through the marker manager, points of interest and cities through
 * MapMarkerController, polygons through MapPolygonController, and routes through MapPathHandler.
 * Each time the camera goes idle, the fragment chooses which markers to show and reports the zoom
 * to MainActivity. Position requests come over the event bus only between onResume and onPause.
 * The map and both controllers stay null until the callback runs, so later code checks them.
 */
package app.map

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ActivityAccessor
import app.Events
import app.MainActivity
import app.api.ApiAdapter
import app.controller.PointsOfInterestController
import app.controller.vehicle.VehicleController
import app.databinding.FragmentMapBinding
import app.global.CurrentUserViewModel
import app.global.LocationDataProvider
import app.global.UserDataProvider
import app.handler.MapPathHandler
import app.renrilia.RenriLiaFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.sysarel.directionsapi.api.DirectionsAPI
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.mapmarker.MapMarkerManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The map: vehicles through the map marker manager, cities and points of interest through the
 * marker controller, territories through the polygon controller, and the walking route. It moves the
 * camera where the app asks (EventRequestPosition) and tells the map controls whether it is zoomed in.
 */
@AndroidEntryPoint
class MapFragment : Hilt_MapFragment() {

    @Inject lateinit var bus: EventBus
    @Inject lateinit var api: ApiAdapter
    @Inject lateinit var locationProvider: LocationDataProvider
    @Inject lateinit var userViewModel: CurrentUserViewModel
    @Inject lateinit var pointsOfInterestController: PointsOfInterestController
    @Inject lateinit var userDataProvider: UserDataProvider
    @Inject lateinit var vehicleController: VehicleController
    @Inject lateinit var log: WunderLogger
    @Inject lateinit var directionsAPI: DirectionsAPI
    @Inject lateinit var activityAccessor: ActivityAccessor
    @Inject lateinit var fleetAPI: FleetAPI
    @Inject lateinit var mapMarkerManager: MapMarkerManager

    /**
     * Set in onCreateView; the lifecycle methods below use it, so they depend on the view
     * existing.
     */
    lateinit var binding: FragmentMapBinding

    private var map: GoogleMap? = null
    private var markerController: MapMarkerController? = null
    private var polygonController: MapPolygonController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMapBinding.inflate(inflater, container, false)
        // MapView needs each lifecycle call forwarded by hand: onCreate here, then onResume,
        // onPause and onDestroy below.
        binding.map.onCreate(savedInstanceState)
        binding.map.getMapAsync(::onMapReady)
        return binding.root
    }

    private fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        mapMarkerManager.onMapReady(googleMap)
        mapMarkerManager.onClickMarker = { vehicle ->
            RenriLiaFragment.showRenriLia(vehicle)
            true
        }
        // Zooms in two levels on the cluster's position, for example from 12 to 14.
        mapMarkerManager.onClickCluster = { position ->
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(position, googleMap.cameraPosition.zoom + 2))
            true
        }
        markerController = MapMarkerController(googleMap)
        pointsOfInterestController.getPointsOfInterest()
            .subscribe({ markerController?.updatePointsOfInterest(googleMap, it) }, { log.error(it.toString(), it) })
        polygonController = MapPolygonController(googleMap).also { it.update() }
        // Receives the user's position as it is at this moment, which is null when none is known
        // yet.
        MapPathHandler.init(googleMap, userLatLng(), bus, api, directionsAPI, activityAccessor, log)
        mapMarkerManager.onCameraIdle { onCameraIdle(googleMap) }
        // Starts on the user when a position is known, otherwise on START, at zoom 14; the idle
        // that follows sets the first markers.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(userLatLng() ?: START, ZOOM_START))
    }

    private fun onCameraIdle(googleMap: GoogleMap) {
        // With ZOOM_CITIES 10 and ZOOM_CLOSE 15: zoom 9 shows cities with zoomState false, 12
        // shows points of interest with false, and 15 shows points of interest with true. A host
        // other than MainActivity gets no zoom state.
        val zoom = googleMap.cameraPosition.zoom
        (activity as? MainActivity)?.zoomState?.value = zoom >= ZOOM_CLOSE
        markerController?.update(
            googleMap,
            if (zoom < ZOOM_CITIES) MapMarkerController.FLAG_DISPLAY_CITIES else MapMarkerController.FLAG_DISPLAY_POINTS_OF_INTEREST
        )
    }

    private fun userLatLng() = locationProvider.userPosition?.let { LatLng(it.latitude, it.longitude) }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestPosition(event: Events.EventRequestPosition) {
        // A vehicle takes priority over the user's position. If the vehicle lacks lat or lon, the
        // handler returns without trying the user's position. With no target at all, nothing
        // moves.
        val target = event.vehicle?.vehicle?.let { vehicle -> LatLng(vehicle.lat ?: return, vehicle.lon ?: return) }
            ?: event.locationProvider?.userPosition?.let { LatLng(it.latitude, it.longitude) }
            ?: return
        // A request with moveCamera false does nothing beyond working out the target; nothing
        // moves while the map is still null.
        if (event.moveCamera) map?.animateCamera(CameraUpdateFactory.newLatLngZoom(target, ZOOM_CLOSE))
    }

    override fun onResume() {
        super.onResume()
        binding.map.onResume()
        // EventBus throws when one subscriber registers twice, hence the check.
        if (!bus.isRegistered(this)) bus.register(this)
        // Before the map is ready there is no controller; onMapReady runs the first update itself.
        map?.let { polygonController?.update() }
    }

    override fun onPause() {
        // Unregistering first keeps position requests away from a paused map.
        bus.unregister(this)
        binding.map.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        markerController?.let { bus.unregister(it) }
        binding.map.onDestroy()
        super.onDestroyView()
    }

    private companion object {
        /**
         * Camera target used when no user position is known at start.
         */
        val START = LatLng(52.52, 13.405)
        const val ZOOM_START = 14f
        const val ZOOM_CLOSE = 15f
        const val ZOOM_CITIES = 10f
    }
}
