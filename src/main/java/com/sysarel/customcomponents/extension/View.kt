/*
 * View helpers for visibility, finding the hosting activity, reading dimensions, changing margins,
 * and building alert dialogs with one to three buttons.
 */
package com.sysarel.customcomponents.extension

import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DimenRes
import androidx.appcompat.app.AlertDialog

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = View.GONE
}

/**
 * Shows the view when the predicate holds for it, hides it otherwise.
 */
fun View.showIf(predicate: (View) -> Boolean) {
    if (predicate(this)) show() else hide()
}

/**
 * The activity this view lives in, found through the context's wrappers; null when there is none.
 */
fun View.getActivity(): Activity? {
    // The loop is needed for views in a themed or otherwise wrapped context. Each ContextWrapper
    // is unwrapped until an Activity appears, and the result is null at the first context that
    // isn't a wrapper, such as the one behind the application.
    var context = context
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Resolves the dimension to pixels: 16dp at density 2 gives 32f.
 */
fun View.getDimension(@DimenRes id: Int): Float = resources.getDimension(id)

/**
 * Changes only the margins given; the others keep their values.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        // For example, setMargins(top = 8) on margins 4, 0, 4, 0 gives 4, 8, 4, 0. If the layout
        // params aren't margin params, the whole call does nothing.
        it.setMargins(left ?: it.leftMargin, top ?: it.topMargin, right ?: it.rightMargin, bottom ?: it.bottomMargin)
        // Assigning the params back makes the view lay out again with the new margins.
        layoutParams = it
    }
}

/**
 * An alert with a title, a message and one or two buttons; each button closes it and runs its action.
 */
fun View.showAlert(
    title: String,
    message: String,
    positiveButton: Pair<String, (DialogInterface) -> Unit>,
    negativeButton: Pair<String, (DialogInterface) -> Unit>? = null,
) {
    // AlertDialog closes itself after a button's listener returns, so the actions don't need to
    // dismiss it.
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButton.first) { dialog, _ -> positiveButton.second(dialog) }
        .apply { negativeButton?.let { button -> setNegativeButton(button.first) { dialog, _ -> button.second(dialog) } } }
        .show()
}

/**
 * The same alert shown from rootView, with actions that take no dialog; the cross button only closes it.
 */
fun showAlert(
    rootView: View,
    title: String,
    message: String,
    positiveBtnTitle: Pair<String, () -> Unit>,
    negativeBtnTitle: Pair<String, () -> Unit>? = null,
    enableCrossButton: Boolean = false,
) {
    AlertDialog.Builder(rootView.context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveBtnTitle.first) { _, _ -> positiveBtnTitle.second() }
        .apply { negativeBtnTitle?.let { button -> setNegativeButton(button.first) { _, _ -> button.second() } } }
        .apply { if (enableCrossButton) setNeutralButton(CROSS) { dialog, _ -> dialog.dismiss() } }
        .show()
}

private const val CROSS = "\u2715"
