/*
 * Each checkpoint request runs on the IO scheduler and answers on the main thread through one of
 * three callbacks.
 */
package app.handler

import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.CheckpointSurvey
import com.sysarel.fleetapi.model.CheckpointTrigger
import com.sysarel.fleetapi.model.Resource
import io.reactivex.disposables.CompositeDisposable

/**
 * Asks the backend for the in-app checkpoint survey the user still has to answer at a trigger.
 * init() hands it the API and then runs onCheckpointSurveyReturned, where the caller asks for the
 * survey of its moment.
 */
object CheckpointHandler {

    private var fleetAPI: FleetAPI? = null
    private val compositeDisposable = CompositeDisposable()

    fun init(fleetAPI: FleetAPI, onCheckpointSurveyReturned: () -> Unit) {
        this.fleetAPI = fleetAPI
        // Runs synchronously, so requests made inside it already see the stored API.
        onCheckpointSurveyReturned()
    }

    /** onReceived gets the pending survey; onNoCheckpoint runs when there is none, onError when the request fails. */
    fun getCheckpoint(
        trigger: CheckpointTrigger,
        onReceived: (CheckpointSurvey) -> Unit,
        onNoCheckpoint: () -> Unit = {},
        onError: () -> Unit = {}
    ) {
        // Before init there is no API, so onError runs at once and nothing is requested.
        val api = fleetAPI ?: return onError()
        api.checkpoint.getCheckpoint(trigger)
            .subscribeOnIO()
            .observeOnMain()
            .toResource { resource ->
                val survey = resource.data?.data
                // ERROR is checked first, so a failed answer never reaches onReceived even if it
                // carries data; any other status without a survey counts as no checkpoint.
                when {
                    resource.status == Resource.Status.ERROR -> onError()
                    survey != null -> onReceived(survey)
                    else -> onNoCheckpoint()
                }
            }
            .disposeWith(compositeDisposable)
    }
}
