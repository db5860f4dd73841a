package com.sysarel.common.alert

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.model.button.ButtonSizeTextSmall
import com.sysarel.uikit.model.button.ButtonTypePrimary
import com.sysarel.uikit.model.button.ButtonTypeSecondary
import com.sysarel.uikit.model.typography.toTextStyle
import com.sysarel.uikit.provider.AnimationProvider

/**
 * A composable that displays an alert dialog in a specific place.
 *
 * @param modifier modifier for the dialog layout
 * @param openDialog the open dialog state. If the state is true, the dialog will be visible
 * @param uiKit model for the dynamic colors
 * @param title text on the alert representing a title
 * @param message text on the alert representing the message
 * @param confirmButtonText string that will be displayed on the positive button
 * @param confirmButtonOnClick lambda that will be fired when user clicks on the positive button
 * @param confirmButtonDestructive boolean if the action is destructive
 * @param dismissButtonText string that will be displayed on the negative button
 * @param dismissButtonOnClick lambda that will be fired when user clicks on the negative button
 * @param shape defines the shape of this alert's container
 * @param properties typically platform specific properties to further configure the dialog
 */
@Composable
fun WunderAlert(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>,
    uiKit: UiKit,
    title: String,
    message: String,
    confirmButtonText: String,
    confirmButtonOnClick: () -> Unit,
    confirmButtonDestructive: Boolean = false,
    dismissButtonText: String? = null,
    dismissButtonOnClick: (() -> Unit)? = null,
    shape: Shape = MaterialTheme.shapes.medium,
    properties: DialogProperties = DialogProperties(),
) {
    // The dialog's presence follows openDialog.value alone. Setting it to false runs the fade-out,
    // and the content leaves composition once that exit finishes.
    AnimatedVisibility(
        visible = openDialog.value,
        enter = fadeIn(
            animationSpec = AnimationProvider.tweenFloatAnimation,
        ),
        exit = fadeOut(
            animationSpec = AnimationProvider.tweenFloatAnimation,
        ),
    ) {
        // Only a dismiss request (outside tap or back press) closes the dialog here.
        // confirmButtonOnClick is passed through unchanged, so a caller that wants the confirm
        // button to close the dialog must set openDialog.value to false itself. Remembering the
        // lambda keyed on openDialog keeps the same instance across recompositions, and a new
        // state object yields a new lambda.
        AlertDialog(
            onDismissRequest = remember(openDialog) {
                { openDialog.value = false }
            },
            confirmButton = {
                WunderButton(
                    onClick = confirmButtonOnClick,
                    modifier = Modifier.padding(
                        bottom = 8.dp,
                    ),
                    text = confirmButtonText,
                    type = ButtonTypePrimary(
                        uiKit = uiKit,
                    ),
                    sizeModel = ButtonSizeTextSmall(),
                    isEnabled = true,
                    isDestructive = confirmButtonDestructive,
                )
            },
            modifier = modifier,
            dismissButton = dismissButtonText?.let {
                {
                    // This button exists only when dismissButtonText is non-null, so a
                    // dismissButtonOnClick given without text is never shown. With text but no
                    // callback, the button is a no-op and does not close the dialog either.
                    WunderButton(
                        onClick = dismissButtonOnClick ?: {},
                        modifier = Modifier.padding(
                            bottom = 8.dp,
                        ),
                        text = dismissButtonText,
                        type = ButtonTypeSecondary(
                            uiKit = uiKit,
                        ),
                        sizeModel = ButtonSizeTextSmall(),
                        isEnabled = true,
                    )
                }
            },
            title = {
                Text(
                    text = title,
                    color = Color(uiKit.colorProvider.textPrimary),
                    style = uiKit.typographyProvider.headingSubSectionSemibold.toTextStyle(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            text = {
                Text(
                    text = message,
                    color = Color(uiKit.colorProvider.textPrimary),
                    style = uiKit.typographyProvider.bodyRegular.toTextStyle(),
                    textAlign = TextAlign.Start,
                )
            },
            shape = shape,
            backgroundColor = Color(uiKit.colorProvider.primarySurface),
            contentColor = Color(uiKit.colorProvider.textPrimary),
            properties = properties,
        )
    }
}

/**
 * A composable that displays an alert dialog in a specific place.
 *
 * @param modifier modifier for the dialog layout
 * @param openDialog the open dialog state. If the state is true, the dialog will be visible
 * @param uiKit model for the dynamic colors
 * @param title text on the alert representing a title
 * @param message text on the alert representing the message
 * @param canBeDismissed whether a dismiss request (click outside or back press) closes the dialog
 * @param buttons the buttons to be displayed, most commonly these are [WunderButton]
 * @param shape defines the shape of this alert's container
 * @param properties typically platform specific properties to further configure the dialog
 */
@Composable
fun WunderAlert(
    modifier: Modifier = Modifier,
    openDialog: MutableState<Boolean>,
    uiKit: UiKit,
    title: String,
    message: String,
    canBeDismissed: Boolean = true,
    buttons: @Composable () -> Unit,
    shape: Shape = MaterialTheme.shapes.medium,
    properties: DialogProperties = DialogProperties(),
) {
    // As in the overload above, visibility follows openDialog.value, and both directions share the
    // tween from AnimationProvider.
    AnimatedVisibility(
        visible = openDialog.value,
        enter = fadeIn(
            animationSpec = AnimationProvider.tweenFloatAnimation,
        ),
        exit = fadeOut(
            animationSpec = AnimationProvider.tweenFloatAnimation,
        ),
    ) {
        // canBeDismissed is part of the remember key so that a changed value builds a new lambda.
        // Keying on openDialog alone would keep a lambda that still checks the earlier flag.
        AlertDialog(
            onDismissRequest = remember(canBeDismissed, openDialog) {
                {
                    // When canBeDismissed is false, outside taps and back presses reach this
                    // lambda but are ignored. The dialog then closes only when the caller sets
                    // openDialog.value to false, typically from one of the buttons.
                    if (canBeDismissed) {
                        // This triggers the fade-out exit rather than removing the dialog at once.
                        openDialog.value = false
                    }
                }
            },
            buttons = buttons,
            modifier = modifier,
            title = {
                Text(
                    text = title,
                    color = Color(uiKit.colorProvider.textPrimary),
                    style = uiKit.typographyProvider.headingSubSectionSemibold.toTextStyle(),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            text = {
                Text(
                    text = message,
                    color = Color(uiKit.colorProvider.textPrimary),
                    style = uiKit.typographyProvider.bodyRegular.toTextStyle(),
                    textAlign = TextAlign.Start,
                )
            },
            shape = shape,
            backgroundColor = Color(uiKit.colorProvider.primarySurface),
            contentColor = Color(uiKit.colorProvider.textPrimary),
            properties = properties,
        )
    }
}
