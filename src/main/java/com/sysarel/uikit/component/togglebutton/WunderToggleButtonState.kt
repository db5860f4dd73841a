package com.sysarel.uikit.component.togglebutton

/**
 * Which half of a [WunderToggleButton] is drawn as the primary one.
 */
enum class WunderToggleButtonState { LEFT_PRIMARY, RIGHT_PRIMARY }
