/*
 * Fetches the points of interest through FleetAPI's territory service. The call runs on the IO
 * scheduler, a null data list becomes an empty list, and the result is delivered on the main
 * thread. Because a Single is lazy, nothing is requested until someone subscribes.
 */
package app.controller

import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.PointOfInterest
import io.reactivex.Single
import javax.inject.Inject

/**
 * The map's points of interest, as the backend lists them; the map hands them to its marker
 * controller.
 */
class PointsOfInterestController @Inject constructor(private val fleetAPI: FleetAPI) {

    fun getPointsOfInterest(): Single<List<PointOfInterest>> =
        fleetAPI.territory.getPointsOfInterest().subscribeOnIO().map { it.data.orEmpty() }.observeOnMain()
}
