/*
 * Sets its text and colours on show and adds itself at the top of the given parent, at full width.
 * It removes itself from that parent when tapped or after DURATION_MS. Each show call adds this
 * same banner once, and dismiss removes only this banner.
 */
package com.sysarel.customcomponents.notificationbanner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.sysarel.customcomponents.R

/**
 * A banner with a title and a message, coloured by its type, laid over the top of a view; it goes away
 * when tapped or after a few seconds.
 */
class FleetBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /**
     * color holds a colour resource id, which is resolved to a colour when the banner is shown.
     */
    sealed class BannerType(val color: Int) {
        object Success : BannerType(R.color.fleet_banner_success)
        object Error : BannerType(R.color.fleet_banner_error)
    }

    private val titleView = TextView(context).apply { setTypeface(typeface, android.graphics.Typeface.BOLD) }
    private val messageView = TextView(context)

    init {
        orientation = VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.fleet_banner_padding)
        setPadding(padding, padding, padding, padding)
        addView(titleView)
        addView(messageView)
        setOnClickListener { dismiss() }
    }

    fun show(parent: ViewGroup, title: String, message: String, type: BannerType) {
        titleView.text = title
        messageView.text = message
        val textColor = ContextCompat.getColor(context, R.color.fleet_banner_text)
        titleView.setTextColor(textColor)
        messageView.setTextColor(textColor)
        setBackgroundColor(ContextCompat.getColor(context, type.color))
        elevation = resources.getDimension(R.dimen.fleet_banner_padding)
        // These FrameLayout params place the banner at the top only in a parent that honours
        // FrameLayout gravity.
        parent.addView(
            this,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
        // If a tap has already removed the banner, the delayed dismiss finds no parent and does
        // nothing.
        postDelayed({ dismiss() }, DURATION_MS)
    }

    /**
     * Does nothing once the banner has no parent, so repeated calls have no further effect.
     */
    fun dismiss() {
        (parent as? ViewGroup)?.removeView(this)
    }

    private companion object {
        const val DURATION_MS = 4000L
    }
}
