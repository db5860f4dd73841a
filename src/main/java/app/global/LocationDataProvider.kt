/*
 * Tracks the device's GPS fix between a screen's enable and disable calls, and holds the fleet's
 * territory list. The init block fills the fields through the aggregator entry point. Each fix is
 * stored in userPosition and posted on the EventBus. territoryList stays empty until
 * updateTerritories gets its first answer.
 */
package app.global

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import app.Events
import app.api.ApiAdapter
import app.dto.LocationDTO
import app.injection.ApplicationModule
import app.model.UserAccount
import com.google.android.gms.maps.model.LatLng
import com.sysarel.fleetapi.model.Territory
import com.sysarel.fleetapi.model.TerritoryType
import com.sysarel.lib_logger.WunderLogger
import io.reactivex.disposables.Disposable
import java.util.Locale
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * The user's position while the map is in front (posted on the bus as it changes) and the
 * territories the fleet operates in.
 */
class LocationDataProvider : LocationListener {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var api: ApiAdapter

    @Inject
    lateinit var log: WunderLogger

    var territoryList: List<Territory> = emptyList()
        private set

    var userPosition: Location? = null
        private set

    val isUserPositionAvailable: Boolean
        get() = userPosition != null

    /**
     * Disposing the old request first keeps a slow, older answer from overwriting a newer list; a
     * failed request is only logged and leaves the previous list in place.
     */
    private var territoriesRequest: Disposable? = null
    /**
     * Lets a resume restart updates only after setPositionUpdateEnabled, never after
     * setPositionUpdateDisabled; a pause leaves it set.
     */
    private var enabled = false

    init {
        ApplicationModule.getAggregatorEntryPoint().inject(this)
    }

    /** The territory the user belongs to, where its support address comes from. */
    fun getUserLocation(user: UserAccount?): Territory? =
        territoryList.firstOrNull { user != null && it.territoryId == user.locationId.toLong() }

    fun updateTerritories() {
        territoriesRequest?.dispose()
        territoriesRequest = api.getTerritories().subscribe({ territoryList = it }, { log.error(it) })
    }

    /** The cities the service runs in: one per business area, at the middle of its outline. */
    fun getLocationsList(): List<LocationDTO> = territoryList.filter { it.type == TerritoryType.DEFAULT }.mapNotNull { territory ->
        val points = territory.polygons.flatMap { it.coordinates }.ifEmpty { return@mapNotNull null }
        // The middle of the points' bounding box: latitudes 52.4 to 52.6 and longitudes 13.2 to
        // 13.6 give 52.5, 13.4. Territories without points were skipped above, and a null id
        // becomes 0.
        LocationDTO(territory.territoryId ?: 0, territory.name,
            LatLng((points.minOf { it.lat } + points.maxOf { it.lat }) / 2, (points.minOf { it.lon } + points.maxOf { it.lon }) / 2))
    }

    fun setPositionUpdateEnabled(activity: Activity) {
        enabled = true
        start(activity)
    }

    fun setPositionUpdateResumed(activity: Activity) {
        if (enabled) start(activity)
    }

    fun setPositionUpdatePaused(activity: Activity) = stop(activity)

    fun setPositionUpdateDisabled(activity: Activity) {
        enabled = false
        stop(activity)
    }

    fun destroy() {
        territoriesRequest?.dispose()
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        // The last fix is kept after updates stop, so isUserPositionAvailable stays true once any
        // fix has arrived.
        userPosition = location
        bus.post(Events.EventUserPositionUpdate(LatLng(location.latitude, location.longitude), context))
    }

    @SuppressLint("MissingPermission")
    private fun start(activity: Activity) {
        // Without fine-location permission it returns quietly and asks for nothing.
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The cached fix goes out at once, before the first new one arrives.
        manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let(::onLocationChanged)
        // At most one update per 5000 ms, at any distance, delivered on the main looper;
        // registering the same listener again replaces its earlier request, so repeated resumes do
        // not stack.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_MS, 0f, this, Looper.getMainLooper())
    }

    private fun stop(activity: Activity) =
        (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(this)

    /**
     * getLocaleHeader sends a BCP 47 tag, such as de-DE.
     */
    companion object {
        private const val UPDATE_INTERVAL_MS = 5000L

        /** The device language, for the backend's localised answers. */
        @JvmStatic
        fun getLocaleHeader(): Map<String, String> = mapOf("Accept-Language" to Locale.getDefault().toLanguageTag())
    }
}
