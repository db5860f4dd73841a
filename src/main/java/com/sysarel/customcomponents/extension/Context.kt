/*
 * Context helpers. Two pass calls through to the common extensions, which are imported under
 * aliases because these functions share their names; the third hides the soft keyboard.
 */
package com.sysarel.customcomponents.extension

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.sysarel.common.extension.colorRes as commonColorRes
import com.sysarel.common.extension.getDrawableFromResources as commonDrawable

fun Context.colorRes(@ColorRes id: Int): Int = commonColorRes(id)

fun Context.getDrawableFromResources(@DrawableRes id: Int): Drawable? = commonDrawable(id)

/**
 * The view's window token tells the input method which window to close the keyboard for, so the
 * view must be attached to a window.
 */
fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}
