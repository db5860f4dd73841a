/*
 * Backs the pre-ride checklist sheet. The view model reports which questions the remote config
 * enables, and the top-level helpers keep a map of question states and an isEnabled flag in step.
 * toggleQuestion flips one entry and recomputes isEnabled from all of them. onSubmit hides the
 * sheet, continues the ride only if isEnabled was true, and then resets isEnabled.
 */
package com.sysarel.feature_pre_ride_questions

import androidx.compose.runtime.MutableState
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.ViewModel
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Which of the four pre-ride questions the remote config asks, read on every call.
 */
class PreRideQuestionsActionSheetViewModel @Inject constructor(
    val uiKit: UiKit,
    private val dynamicConfig: CustomerConfiguration
) : ViewModel() {

    fun isQuestionOneEnabled(): Boolean = dynamicConfig.remoteConfig.reservation.preRideQuestion1

    fun isQuestionTwoEnabled(): Boolean = dynamicConfig.remoteConfig.reservation.preRideQuestion2

    fun isQuestionThreeEnabled(): Boolean = dynamicConfig.remoteConfig.reservation.preRideQuestion3

    fun isQuestionFourEnabled(): Boolean = dynamicConfig.remoteConfig.reservation.preRideQuestion4
}

suspend fun hideActionSheet(state: WunderBottomSheetState) = state.hide()

/** With every question answered the sheet closes and the ride goes on; otherwise it only closes. */
fun CoroutineScope.onSubmit(
    isEnabled: MutableState<Boolean>,
    onNext: () -> Unit,
    questions: LinkedHashMap<String, MutableState<ToggleableState>>,
    bottomSheetState: WunderBottomSheetState
) {
    launch {
        hideActionSheet(bottomSheetState)
        // isEnabled is read only after the hide has finished, so its value at that moment decides
        // whether onNext runs.
        if (isEnabled.value) onNext()
        // The flag is reset only when there are questions; with an empty map it keeps its value.
        // The question states themselves are not reset.
        if (questions.isNotEmpty()) isEnabled.value = false
    }
}

/** Ticks or clears one answer; "next" is offered only while all are ticked. */
fun toggleQuestion(
    entry: MutableMap.MutableEntry<String, MutableState<ToggleableState>>,
    isEnabled: MutableState<Boolean>,
    questions: LinkedHashMap<String, MutableState<ToggleableState>>
) {
    entry.value.value = if (entry.value.value == ToggleableState.On) ToggleableState.Off else ToggleableState.On
    isEnabled.value = questions.values.all { it.value == ToggleableState.On }
}
