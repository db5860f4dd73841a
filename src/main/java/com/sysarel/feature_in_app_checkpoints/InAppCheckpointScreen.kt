/*
 * Compose screen for one checkpoint survey, drawn with UiKit colors and typography. The chosen
 * option and the send result live in InAppCheckpointViewModel, so they survive recomposition. The
 * screen reads them, writes the selection and calls sendAnswer. A successful answer triggers
 * onDone through an effect, while the skip button calls onDone directly.
 */
package com.sysarel.feature_in_app_checkpoints

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.fleetapi.model.CheckpointSurvey
import com.sysarel.fleetapi.model.Resource
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.component.listitem.WunderListItemControl
import com.sysarel.uikit.model.button.ButtonTypeSecondary
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * The checkpoint survey: its question with one option to choose, sent with "send"; "skip" leaves
 * it unanswered. onDone runs once the answer is in or the survey is skipped.
 */
@Composable
fun InAppCheckpointScreen(
    survey: CheckpointSurvey,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: InAppCheckpointViewModel = viewModel()
) {
    val uiKit = viewModel.uiKit
    val textColor = Color(uiKit.colorProvider.textPrimary)
    // Read once per composition; every status check below uses this same value.
    val answer = viewModel.answerState.value
    // Keyed on the status, so onDone runs once when the status turns SUCCESS, not on every
    // recomposition; with no answer the effect does nothing.
    LaunchedEffect(answer?.status) {
        if (answer?.status == Resource.Status.SUCCESS) onDone()
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(uiKit.colorProvider.primarySurface))
            .padding(16.dp)
    ) {
        // A null title falls back to the default title string.
        Text(
            text = survey.title ?: stringResource(R.string.checkpoint_default_title),
            color = textColor,
            style = uiKit.typographyProvider.headingSectionSemibold.toTextStyle()
        )
        // With no question, the options follow the title directly.
        survey.question?.let {
            Text(text = it, color = textColor, style = uiKit.typographyProvider.bodyRegular.toTextStyle())
        }
        // Choosing a row replaces the stored selection, so at most one option is checked, matched
        // by string equality.
        survey.options.forEach { option ->
            WunderListItemControl(
                text = option,
                isRadioButtonChecked = viewModel.selectedOption.value == option,
                onRadioButtonChecked = { viewModel.selectedOption.value = option }
            )
        }
        // Shows the answer's message, or the generic error title when it has none. Send stays
        // enabled after an error, so the user can try again.
        if (answer?.status == Resource.Status.ERROR) {
            Text(
                text = answer.message ?: stringResource(R.string.alert_error_title),
                color = Color(uiKit.colorProvider.danger),
                style = uiKit.typographyProvider.bodyRegular.toTextStyle()
            )
        }
        WunderButton(
            onClick = { viewModel.sendAnswer(survey) },
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            text = stringResource(R.string.checkpoint_button_send),
            isEnabled = viewModel.selectedOption.value != null,
            isLoading = answer?.status == Resource.Status.LOADING
        )
        // Skip leaves without sending and without waiting for a request in progress.
        WunderButton(
            onClick = onDone,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            text = stringResource(R.string.checkpoint_button_skip),
            type = ButtonTypeSecondary(uiKit)
        )
    }
}
