/*
 * Builds a list row whose tap handling is one modifier on the whole row, chosen from the
 * parameters. The checkbox or radio button drawn at the end has no click handler of its own and
 * only shows the state. The labels fill the weighted start column, and while loading, placeholders
 * replace both the labels and the control.
 */
package com.sysarel.uikit.component.listitem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.triStateToggleable
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.uikit.R
import com.sysarel.uikit.UiKitViewModel
import com.sysarel.uikit.component.ShimmerAnimation
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * A list row with a control at its end: a checkbox when [state] is given (a tap calls [onClick]), or a
 * radio button when [isRadioButtonChecked] is given (a tap calls [onRadioButtonChecked] with true).
 * The whole row takes the tap. While [isLoading] it shows placeholders and takes no taps.
 *
 * @param text the row's label
 * @param subline the smaller line below the label
 */
@Suppress("LongParameterList")
@Composable
fun WunderListItemControl(
    modifier: Modifier = Modifier,
    text: String? = null,
    subline: String? = null,
    state: ToggleableState? = null,
    onClick: () -> Unit = {},
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    onRadioButtonChecked: (Boolean) -> Unit = {},
    isRadioButtonChecked: Boolean? = null,
) {
    val uiKit = viewModel<UiKitViewModel>().uiKit
    val context = LocalContext.current
    // A disabled row keeps its text at 70 percent opacity instead of hiding it.
    val contentColor = Color(uiKit.colorProvider.textPrimary).copy(alpha = if (isEnabled) 1f else 0.7f)
    val interactionColor = Color(uiKit.colorProvider.interaction)
    // Loading blocks taps through the row modifier. The controls below read isEnabled alone,
    // because they are not drawn while loading.
    val enabled = isEnabled && !isLoading
    // The radio button takes precedence. If both isRadioButtonChecked and state are given, the row
    // acts as a radio button and no checkbox is drawn. A row with neither gets a plain click.
    val control = when {
        // A tap always passes true, even on a row that is already selected; clearing a selection
        // is left to the caller.
        isRadioButtonChecked != null ->
            Modifier.selectable(isRadioButtonChecked, enabled, role = Role.RadioButton) { onRadioButtonChecked(true) }
        state != null -> Modifier.triStateToggleable(state, enabled = enabled, role = Role.Checkbox, onClick = onClick)
        else -> Modifier.clickable(enabled = enabled, onClick = onClick)
    }
    // The tap modifier comes before the padding, so the padded area is part of the touch target;
    // 56 dp is the minimum height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 56.dp)
            .then(control)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            if (isLoading) {
                ShimmerAnimation(modifier = Modifier.height(16.dp).width(122.dp))
            } else {
                text?.let { Text(text = it, color = contentColor, style = uiKit.typographyProvider.bodySemibold.toTextStyle()) }
                subline?.let { Text(text = it, color = contentColor, style = uiKit.typographyProvider.bodyRegular.toTextStyle()) }
            }
        }
        // While loading, a 24 dp square placeholder stands in for the control, even on rows that
        // have none.
        if (isLoading) {
            ShimmerAnimation(modifier = Modifier.size(24.dp))
        } else if (isRadioButtonChecked != null) {
            // Setting onClick to null leaves the row's modifier as the only tap target.
            RadioButton(
                selected = isRadioButtonChecked,
                onClick = null,
                modifier = Modifier.semantics {
                    // The description is read from resources inside the semantics block, each time
                    // the block runs.
                    contentDescription = context.getString(R.string.description_wunder_radio_button)
                },
                enabled = isEnabled,
                colors = RadioButtonDefaults.colors(selectedColor = interactionColor),
            )
        } else if (state != null) {
            TriStateCheckbox(
                state = state,
                onClick = null,
                modifier = Modifier.semantics {
                    contentDescription = context.getString(R.string.description_wunder_checkbox)
                },
                enabled = isEnabled,
                colors = CheckboxDefaults.colors(checkedColor = interactionColor),
            )
        }
    }
}
