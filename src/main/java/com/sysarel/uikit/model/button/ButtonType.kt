package com.sysarel.uikit.model.button

import com.sysarel.uikit.UiKit

/**
 * A button's colours as ARGB ints; a border is drawn in [borderColor] when it is given.
 */
abstract class ButtonType(
    val backgroundColor: Int,
    val contentColor: Int,
    val borderColor: Int? = null,
)

/** The filled main action. */
class ButtonTypePrimary(uiKit: UiKit) : ButtonType(
    backgroundColor = uiKit.colorProvider.interaction,
    contentColor = uiKit.colorProvider.textOnInteraction,
)

/** The outlined second action. */
class ButtonTypeSecondary(uiKit: UiKit) : ButtonType(
    backgroundColor = uiKit.colorProvider.primarySurface,
    contentColor = uiKit.colorProvider.interaction,
    borderColor = uiKit.colorProvider.interaction,
)

/** A button on the surface colour, such as the floating map buttons and dialog actions. */
class ButtonTypeTertiary(uiKit: UiKit) : ButtonType(
    backgroundColor = uiKit.colorProvider.primarySurface,
    contentColor = uiKit.colorProvider.textPrimary,
)

/** A text-only button without a background of its own. */
class ButtonTypeText(uiKit: UiKit) : ButtonType(
    backgroundColor = android.graphics.Color.TRANSPARENT,
    contentColor = uiKit.colorProvider.textPrimary,
)
