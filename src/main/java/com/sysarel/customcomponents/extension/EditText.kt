/*
 * Below Android 10 the call is skipped and the cursor keeps its themed drawable.
 */
package com.sysarel.customcomponents.extension

import android.os.Build
import android.widget.EditText

import androidx.annotation.DrawableRes

/**
 * Sets the text cursor's drawable where the platform allows it (Android 10 and later).
 */
fun EditText.setCursorDrawable(@DrawableRes id: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) setTextCursorDrawable(id)
}
