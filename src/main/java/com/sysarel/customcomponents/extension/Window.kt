/*
 * Sets the status bar colour and picks the icon tone from the colour's relative luminance. Above
 * 0.5, as with white at 1.0, the icons turn dark; mid grey 0x808080, at about 0.22, keeps light
 * icons.
 */
package com.sysarel.customcomponents.extension

import android.view.Window

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat

/**
 * Colours the status bar, with dark icons on a light colour and light icons on a dark one.
 */
fun Window.setCustomStatusBarColor(@ColorInt color: Int) {
    statusBarColor = color
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars =
        ColorUtils.calculateLuminance(color) > 0.5
}
