/*
 * Holds the option the user picks in a checkpoint survey and sends it as the answer. The screen
 * writes selectedOption, and sendAnswer turns it into a CheckpointAnswer. The request runs on an
 * IO scheduler, and its loading, success or error is mirrored into answerState on the main thread.
 * Every request is tied to the view model's lifetime through one CompositeDisposable, which is
 * cleared in onCleared.
 */
package com.sysarel.feature_in_app_checkpoints

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.CheckpointAnswer
import com.sysarel.fleetapi.model.CheckpointSurvey
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.uikit.UiKit
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * The chosen option of a checkpoint survey and the sending of it; the answer's state is null until
 * it is sent.
 */
class InAppCheckpointViewModel @Inject constructor(
    private val fleetAPI: FleetAPI,
    val uiKit: UiKit
) : ViewModel() {

    val selectedOption: MutableState<String?> = mutableStateOf(null)

    private val answerMutableState: MutableState<Resource<BaseResponse<CheckpointSurvey>>?> = mutableStateOf(null)
    val answerState: State<Resource<BaseResponse<CheckpointSurvey>>?> = answerMutableState

    private val compositeDisposable = CompositeDisposable()

    fun sendAnswer(survey: CheckpointSurvey) {
        // With no option chosen, nothing is sent and answerState keeps whatever value it had.
        val option = selectedOption.value ?: return
        answerMutableState.value = Resource.loading(null)
        fleetAPI.checkpoint.answer(survey.checkpointId, CheckpointAnswer(option))
            .subscribeOnIO()
            .observeOnMain()
            .toResource { answerMutableState.value = it }
            .disposeWith(compositeDisposable)
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes the running requests but leaves the container usable, unlike dispose().
        compositeDisposable.clear()
    }
}
