/*
 * Sets the button's elevation from a dimension resource, which getDimension converts to pixels,
 * when the button is built.
 */
package com.sysarel.customcomponents.button

import android.content.Context
import android.util.AttributeSet

import com.sysarel.customcomponents.R

/**
 * A FleetButton raised above the content it floats over.
 */
class FleetFloatingButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FleetButton(context, attrs) {

    init {
        elevation = resources.getDimension(R.dimen.fleet_floating_button_elevation)
    }
}
