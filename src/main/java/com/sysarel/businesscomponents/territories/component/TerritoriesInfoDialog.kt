/*
 * The view fills its parent, while the card sits at its bottom. showInfoDialog must be called to
 * fill in the text and arm the close button, which otherwise does nothing. Each call replaces the
 * previous close listener, so only the latest onClose runs.
 */
package com.sysarel.businesscomponents.territories.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.sysarel.businesscomponents.R
import com.sysarel.fleetapi.model.Territory
import com.sysarel.fleetapi.model.TerritoryType

/**
 * A card at the bottom of the screen telling what a tapped territory of the map means. Closing it
 * removes it from its parent and calls the close callback.
 */
class TerritoriesInfoDialog @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val title = TextView(context)
    private val message = TextView(context)
    private val closeButton = Button(context).apply { setText(R.string.territories_info_close) }

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(context.getColor(R.color.territories_info_background))
            addView(title)
            addView(message)
            addView(closeButton)
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Sets its own layout params, so a parent's addView without params makes it full size.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    fun showInfoDialog(territory: Territory, onClose: () -> Unit) {
        // A territory without a name shows an empty title.
        title.text = territory.name.orEmpty()
        message.setText(
            when (territory.type) {
                // Only these two types have their own message; any other type, null included,
                // shows the default one.
                TerritoryType.NOPARKING -> R.string.territories_info_no_parking
                TerritoryType.LOWSPEED -> R.string.territories_info_low_speed
                else -> R.string.territories_info_default
            }
        )
        // The view leaves its parent, when it has one, before onClose runs.
        closeButton.setOnClickListener {
            (parent as? ViewGroup)?.removeView(this)
            onClose()
        }
    }
}
