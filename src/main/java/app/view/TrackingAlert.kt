/*
 * Shows a tracking-permission alert with a title, a message and three stacked tertiary buttons:
 * cancel, settings and accept. Each button passes its tap to a callback supplied by the caller.
 * Visibility is handed to WunderAlert through the shared openDialog state. The code shown here
 * never writes that state, so closing the dialog is left to WunderAlert or to the callbacks.
 */
package app.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import com.sysarel.common.alert.WunderAlert
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.model.button.ButtonSizeTextSmall
import com.sysarel.uikit.model.button.ButtonTypeTertiary

/**
 * A tap only invokes its callback and never closes the dialog here. A caller that wants the dialog
 * dismissed must clear openDialog itself, unless WunderAlert already does so.
 */
@Composable
fun TrackingAlert(
    openDialog: MutableState<Boolean>,
    uiKit: UiKit,
    onPositiveButtonClick: () -> Unit,
    onNegativeButtonClick: () -> Unit,
    onSettingsClicked: () -> Unit,
) {
    // Title and message are looked up from string resources during composition, so they follow the
    // current locale.
    WunderAlert(
        openDialog = openDialog,
        uiKit = uiKit,
        title = stringResource(id = R.string.app_tracking_permissions_alert_title),
        message = stringResource(id = R.string.permission_prompt_description_tracking),
        buttons = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Buttons appear top to bottom in declaration order: cancel, settings, then
                // accept. Each one overrides the column's start alignment to centre itself.
                WunderButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onClick = { onNegativeButtonClick() },
                    text = stringResource(R.string.app_tracking_permissions_alert_button_cancel),
                    type = ButtonTypeTertiary(uiKit),
                    sizeModel = ButtonSizeTextSmall()
                )

                WunderButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    onClick = { onSettingsClicked() },
                    text = stringResource(R.string.app_tracking_permissions_alert_button_settings),
                    type = ButtonTypeTertiary(uiKit),
                    sizeModel = ButtonSizeTextSmall()
                )

                // Only this last button gets 8 dp of bottom padding, which separates the stack
                // from the dialog's lower edge. Its label uses the Android-specific accept string.
                WunderButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 8.dp),
                    onClick = { onPositiveButtonClick() },
                    text = stringResource(R.string.app_tracking_permissions_alert_button_accept_android),
                    type = ButtonTypeTertiary(uiKit),
                    sizeModel = ButtonSizeTextSmall()
                )
            }

        }
    )
}
