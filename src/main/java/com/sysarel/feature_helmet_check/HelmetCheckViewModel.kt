/*
 * Exposes two remote configuration values and sends a helmet check for a reservation through
 * FleetAPI. The result of sendHelmetData is written into a private mutable Compose state, which is
 * published read-only as helmetCheckResponseState for the UI to observe. Every request
 * subscription is collected in one CompositeDisposable that onCleared clears.
 */
package com.sysarel.feature_helmet_check

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.HelmetCheckResponse
import com.sysarel.fleetapi.model.Resource
import com.sysarel.uikit.UiKit
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class HelmetCheckViewModel @Inject constructor(
    private val fleetAPI: FleetAPI,
    val uiKit: UiKit,
    val dynamicConfig: CustomerConfiguration
) : ViewModel() {
    /**
     * Starts as a success with a null payload, so before any request is sent, observers see
     * success rather than a loading or error state.
     */
    private val helmetCheckResponseMutableState: MutableState<Resource<HelmetCheckResponse?>> =
        mutableStateOf(Resource.success(null))
    val helmetCheckResponseState: State<Resource<HelmetCheckResponse?>> =
        helmetCheckResponseMutableState


    /**
     * Both values are read from the remote configuration on every access rather than cached, so a
     * configuration change shows up on the next read.
     */
    val showDialog: Boolean
        get() = dynamicConfig.getRemoteConfig().vehicle.helmetCheckDialogue
    val helmetCount: Int
        get() = dynamicConfig.getRemoteConfig().vehicle.helmetCheckCount


    private val compositeDisposable = CompositeDisposable()

    /**
     * Each call starts a new request, and the callback given to toResource writes each Resource it
     * receives into the state, so later results overwrite earlier ones.
     */
    fun sendHelmetData(reservationId: Long) {
        fleetAPI.notification
            .sendHelmetCheck(reservationId)
            .observeOnMain()
            .subscribeOnIO()
            .toResource {
                helmetCheckResponseMutableState.value = it
            }
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes the pending requests, so their callbacks stop writing state once the
        // view model is gone.
        compositeDisposable.clear()
    }
}
