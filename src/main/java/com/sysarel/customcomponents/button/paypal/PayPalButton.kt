/*
 * Gives the button its default label only when the layout or style supplied no text, so a text set
 * there is kept.
 */
package com.sysarel.customcomponents.button.paypal

import android.content.Context
import android.util.AttributeSet

import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.button.FleetButton

/**
 * The button that starts paying with PayPal, labelled with its name.
 */
class PayPalButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FleetButton(context, attrs) {

    init {
        if (text.isNullOrEmpty()) setText(R.string.paypal_button_text)
    }
}
