/*
 * Uploads the after-rental pictures of a reservation through the fleet API and handles the result
 * on the main thread. Success tells ReservationViewModel the reservation is ready to end, and
 * failure is turned into a FleetError for the caller's callback.
 */
package app.handler

import app.global.LocationDataProvider
import com.sysarel.feature_vehicle_sheet.viewmodel.ReservationViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class AfterRentalEndRideHandler @Inject constructor(private val locationDataProvider: LocationDataProvider,
                                                    private val fleetAPI: FleetAPI) {

    /**
     * Holds every upload subscription started by endRideWithPictures.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()
    fun endRideWithPictures(onError: (FleetError) -> Unit, reservationId: Long, images: Array<String>) {
        disposable.add(fleetAPI.afterRentalPicture.sendAfterRentalPictures(reservationId, images)
                .observeOnMain().toResource { resource ->
                    resource.handleStatus({
                        ReservationViewModel.onReadyReservationEnd()
                    }, {
                        // A null error is replaced by an empty Any so that ErrorHandler still
                        // yields a FleetError for onError.
                        onError(ErrorHandler.handleResponse(it ?: Any()))
                    })
                })
    }
}
