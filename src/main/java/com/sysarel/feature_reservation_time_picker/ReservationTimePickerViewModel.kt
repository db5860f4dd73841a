/*
 * Sends reservation requests and exposes the allowed lengths from the remote config. reserve
 * converts the chosen minutes to seconds for the API and runs the call on an IO scheduler. It
 * delivers loading, success and error to the caller's callback on the main thread. Pending calls
 * are disposed when the view model is cleared.
 */
package com.sysarel.feature_reservation_time_picker

import androidx.lifecycle.ViewModel
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Resource
import com.sysarel.uikit.UiKit
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Reserves a vehicle for one of the lengths the remote config offers.
 */
class ReservationTimePickerViewModel @Inject constructor(
    private val api: FleetAPI,
    private val remoteConfig: CustomerConfiguration,
    val uiKit: UiKit
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    /** The reservation lengths in minutes, read from the remote config on every access. */
    val durations: List<Int>
        get() = remoteConfig.remoteConfig.reservation.durations

    fun reserve(userId: Long, vehicleId: Long, minutes: Int, onResult: (Resource<Reservation>) -> Unit) {
        // Example: a 15-minute choice is sent as 900 seconds.
        api.reservation.startReservation(userId, vehicleId, TimeUnit.MINUTES.toSeconds(minutes.toLong()))
            .subscribeOnIO()
            .observeOnMain()
            .toResource(onResult)
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // After clearing, a request that is still running no longer calls onResult.
        compositeDisposable.clear()
    }
}
