package com.sysarel.uikit.model.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A button's height and icon size; an icon-only button is as wide as it is high.
 */
abstract class ButtonSize(
    val height: Dp,
    val iconSize: Dp,
    val horizontalPadding: Dp,
)

/** The regular button of sheets and forms. */
class ButtonSizeTextMedium : ButtonSize(height = 48.dp, iconSize = 24.dp, horizontalPadding = 24.dp)

/** A compact text button, as in dialogs. */
class ButtonSizeTextSmall : ButtonSize(height = 36.dp, iconSize = 20.dp, horizontalPadding = 16.dp)

/** A round icon button, as on the map. */
class ButtonSizeIconMediumSmall : ButtonSize(height = 44.dp, iconSize = 24.dp, horizontalPadding = 10.dp)
