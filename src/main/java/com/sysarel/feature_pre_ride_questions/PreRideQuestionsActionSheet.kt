/*
 * Shows a bottom action sheet with up to four toggleable pre-ride questions, and the view model
 * decides which of them appear. Each question that is shown keeps its own remembered toggle state
 * in an insertion-ordered map keyed by its text. A row tap passes that map and a shared enabled
 * flag to toggleQuestion, and a button press passes them to onSubmit. A null vehicle leads to
 * hideActionSheet instead of drawing anything, and fully hiding the sheet resets every answer to
 * Off.
 */
package com.sysarel.feature_pre_ride_questions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.feature_pre_ride_questions.R
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import com.sysarel.uikit.component.bottomsheet.WunderActionSheet
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import com.sysarel.uikit.component.listitem.WunderListItemControl
import com.sysarel.uikit.model.button.ButtonTypePrimary
import com.sysarel.uikit.model.button.ButtonTypeSecondary
import kotlinx.coroutines.launch

@Composable
fun PreRideQuestionsActionSheet(
    state: WunderBottomSheetState,
    vehicle: Vehicle?,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
    model: PreRideQuestionsActionSheetViewModel = viewModel()
) {

    val scope = rememberCoroutineScope()

    // The effect reruns whenever vehicle changes, but only a null value launches the hide call. It
    // is launched in the remembered scope rather than the effect's own coroutine, so a later
    // change of vehicle does not cancel it.
    LaunchedEffect(vehicle) {
        if (vehicle == null) {
            scope.launch {
                hideActionSheet(state = state)
            }
        }
    }

    if (vehicle != null) {

        val isSubmitButtonEnabled = remember { mutableStateOf(false) }
        // Insertion order makes the rows render in question order 1 to 4. The map is remembered,
        // so it and its states survive recomposition. Because it is keyed by question text, two
        // questions with equal text would share one row.
        val questions: LinkedHashMap<String, MutableState<ToggleableState>> = remember {
            linkedMapOf()
        }

        // Each remember inside these branches is tied to its call position. A question's toggle
        // state therefore persists across recompositions as long as its enabled check keeps
        // returning the same result.
        if (model.isQuestionOneEnabled()) {
            val question = stringResource(R.string.actioncard_pre_ride_questionnaire_question_1)
            val questionState = remember {
                mutableStateOf(ToggleableState.Off)
            }
            // This put runs on every recomposition but stores the same remembered state object, so
            // the map keeps one entry per shown question.
            questions[question] = questionState
        }

        if (model.isQuestionTwoEnabled()) {
            val question = stringResource(R.string.actioncard_pre_ride_questionnaire_question_2)
            val questionState = remember {
                mutableStateOf(ToggleableState.Off)
            }
            questions[question] = questionState
        }

        if (model.isQuestionThreeEnabled()) {
            val question = stringResource(R.string.actioncard_pre_ride_questionnaire_question_3)
            val questionState = remember {
                mutableStateOf(ToggleableState.Off)
            }
            questions[question] = questionState
        }

        if (model.isQuestionFourEnabled()) {
            val question = stringResource(R.string.actioncard_pre_ride_questionnaire_question_4)
            val questionState = remember {
                mutableStateOf(ToggleableState.Off)
            }
            questions[question] = questionState
        }

        // Reset all answers once the sheet has been fully hidden
        LaunchedEffect(state.currentValue) {
            // Both values must be HIDDEN. While the sheet is hidden but already animating open,
            // targetValue differs and the answers are kept.
            if (state.currentValue == BottomSheetState.HIDDEN
                && state.targetValue == BottomSheetState.HIDDEN
            ) {
                for (entry in questions) {
                    entry.value.value = ToggleableState.Off
                }
                // With no questions the content block sets the flag to true, and this guard keeps
                // a reset from turning it back off.
                if (questions.isNotEmpty()) isSubmitButtonEnabled.value = false
            }
        }

        WunderActionSheet(
            state = state,
            title = stringResource(R.string.actioncard_pre_ride_questionnaire_title),
            modifier = modifier.wrapContentHeight(),
            description = stringResource(R.string.actioncard_pre_ride_questionnaire_description),
            primaryAction = {
                WunderButton(
                    text = stringResource(
                        id = if (isSubmitButtonEnabled.value) {
                            // Label and style both follow the flag: confirm with primary style
                            // when it is true, cancel with secondary style otherwise. Either way
                            // the same click goes to onSubmit with the flag.
                            R.string.actioncard_pre_ride_questionnaire_button_confirm
                        } else {
                            R.string.actioncard_pre_ride_questionnaire_button_cancel
                        }
                    ),
                    type = if (isSubmitButtonEnabled.value) {
                        ButtonTypePrimary(model.uiKit)
                    } else {
                        ButtonTypeSecondary(model.uiKit)
                    },
                    onClick = {
                        scope.onSubmit(
                            isEnabled = isSubmitButtonEnabled,
                            onNext = onNext,
                            questions = questions,
                            bottomSheetState = state
                        )
                    }
                )
            },
            content = {
                if (questions.isEmpty()) {
                    // With zero enabled questions there is nothing to answer, so the button
                    // switches to confirm. This write happens while the content is being composed.
                    isSubmitButtonEnabled.value = true
                } else {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        for (entry in questions) {
                            // Each row reads entry.value.value, so changing that state recomposes
                            // the row. The click passes the entry, the whole map and the shared
                            // flag to toggleQuestion.
                            WunderListItemControl(
                                text = entry.key,
                                state = entry.value.value,
                                onClick = {
                                    toggleQuestion(
                                        entry = entry,
                                        isEnabled = isSubmitButtonEnabled,
                                        questions = questions
                                    )
                                }
                            )
                        }
                    }
                }
            }
        )
    }
}
