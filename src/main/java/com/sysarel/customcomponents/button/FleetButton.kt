/*
 * Swaps a button's text for the LOADING text and back, keeping the real text in label and blocking
 * clicks in between.
 */
package com.sysarel.customcomponents.button

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton

/**
 * The app's button. While loading it can't be pressed and shows an ellipsis instead of its text.
 */
open class FleetButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {

    /**
     * Non-null exactly while loading; it holds the text to put back.
     */
    private var label: CharSequence? = null

    fun setLoading(loading: Boolean) {
        // A repeated call with the state already in place does nothing, so the saved label is
        // never overwritten by LOADING.
        if (loading == (label != null)) return
        if (loading) {
            label = text
            text = LOADING
        } else {
            text = label
            label = null
        }
        isClickable = !loading
    }

    private companion object {
        const val LOADING = "\u2026"
    }
}
