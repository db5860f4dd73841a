/*
 * Keeps one dotted route on a Google map, from the user's position to the selected vehicle's
 * position, and redraws it when either end moves. init must run first, because it stores the map
 * and services in shared fields and registers for user position events. Before that, the nullable
 * fields make later calls quietly do nothing. Position events and vehicle updates set pathStart or
 * pathEnd and call setPath, which requests directions, decodes the returned polyline and passes it
 * to drawPath, which replaces the previous line.
 */
package app.handler

import android.content.Context
import androidx.core.content.ContextCompat
import app.ActivityAccessor
import app.Events
import app.R
import app.api.ApiAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.sysarel.directionsapi.api.DirectionsAPI
import com.sysarel.lib_logger.WunderLogger
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object MapPathHandler {
    private var googleMap: GoogleMap? = null
    /**
     * The route start comes from the user's position, and a route is only requested while both
     * this and pathEnd are set.
     */
    private var pathStart: LatLng? = null
    private var pathEnd: LatLng? = null
    private var path: Polyline? = null
    private var bus: EventBus? = null
    private var apiAdapter: ApiAdapter? = null
    private var directionsAPI: DirectionsAPI? = null
    /**
     * Created once by updatePathOnVehicleUpdate and reused by later calls.
     */
    private var vehicleUpdate: Disposable? = null
    private var directionsRequest: Disposable? = null
    private var activityAccessor: ActivityAccessor? = null
    /**
     * Used as the polyline width in drawPath.
     */
    private const val PATTERN_DOT_SIZE = 25
    private const val PATTERN_GAP_SIZE = 30
    private var log: WunderLogger? = null
    fun init(googleMap: GoogleMap, userPosition: LatLng?, bus: EventBus, apiAdapter: ApiAdapter,
             directionsAPI: DirectionsAPI, activityAccessor: ActivityAccessor, log: WunderLogger) {
        this.googleMap = googleMap
        pathStart = userPosition
        this.bus = bus
        this.apiAdapter = apiAdapter
        this.directionsAPI = directionsAPI
        this.activityAccessor = activityAccessor
        this.log = log
        // The check stops a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!bus.isRegistered(this)) {
            bus.register(this)
        }
    }

    /**
     * Requests a new [Polyline] based on [start] and [end]
     *
     */
    internal fun setPath(context: Context, start: LatLng?, end: LatLng?) {
        if (start != null && end != null) {
            // A null overviewPolyline draws nothing and leaves any existing path on the map.
            directionsRequest = DirectionsHandler.getDirections(context, start, end, log) { overviewPolyline: String? ->
                if (overviewPolyline != null) {
                    val decodedRoute = PolyUtil.decode(overviewPolyline)
                    drawPath(decodedRoute)
                }
            }
        } else {
            log?.debug("Skipping setPath; one or both parameters are null.")
        }
    }

    /**
     * Removes any instance of the [Polyline] [Polyline].
     *
     */
    fun clearPath() {
        path?.remove()
        path = null
        directionsRequest?.dispose()
        directionsRequest = null
    }

    fun updatePathOnVehicleUpdate(context: Context) {
        // Only the first call subscribes, so the context passed then is the one used for every
        // later re-route.
        if (vehicleUpdate == null) {
            vehicleUpdate = apiAdapter?.onSelectedVehicleUpdate()?.subscribe({ vehicle ->
                // Re-route towards the updated vehicle position
                pathEnd = vehicle.position
                setPath(context, pathStart, pathEnd)
            }, { error ->
                log?.debug("Selected vehicle update failed: ${error.message}")
            })
        }
    }

    /**
     * Creates a new [Polyline] from [routeCoordinates].
     *And draws it on the map, replacing any previous [Polyline] currently displayed
     *
     */
    internal fun drawPath(routeCoordinates: List<LatLng>) {
        // Nothing is drawn without a current activity, because the line color is resolved from it.
        if (activityAccessor?.currentActivity != null) {
            val dot: PatternItem = Dot()
            val gap: PatternItem = Gap(PATTERN_GAP_SIZE.toFloat())
            val options = PolylineOptions()
            options.addAll(routeCoordinates)
            options.width(PATTERN_DOT_SIZE.toFloat())
            options.color(ContextCompat.getColor(activityAccessor!!.currentActivity!!, R.color.primary))
            options.pattern(listOf(dot, gap))
            // Removing the old line first keeps at most one route polyline on the map.
            clearPath()
            path = googleMap?.addPolyline(options)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserPositionUpdate(e: Events.EventUserPositionUpdate) {
        if (e.position == null) {
            // pathEnd is kept, so the next non-null position re-routes to the same vehicle.
            clearPath()
            pathStart = null
        } else {
            // An unchanged position returns early so that it does not start a new directions
            // request.
            if (e.position == pathStart) {
                return
            }
            pathStart = e.position
            setPath(e.context, pathStart, pathEnd)
        }
    }
}
