package app.handler

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.sysarel.directionsapi.api.DirectionsAPI
import com.sysarel.lib_logger.WunderLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Asks for the walking route between two points; the callback gets its encoded polyline on the main
 * thread, or null when there is none. A new request replaces the one still running.
 */
object DirectionsHandler {
    private val api = DirectionsAPI()
    private var request: Disposable? = null

    fun getDirections(context: Context, start: LatLng, end: LatLng, log: WunderLogger?, onResult: (String?) -> Unit) {
        request?.dispose()
        request = api.getWalkingRoute(start, end)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onResult(it) }, { error ->
                log?.error(error)
                onResult(null)
            })
    }
}
