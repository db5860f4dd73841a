/*
 * Centres a spinner in a frame that starts hidden; showProgress and hideProgress only toggle its
 * visibility.
 */
package com.sysarel.customcomponents.loadingview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show

/**
 * A progress overlay: while shown it covers its area with a spinner and takes the touches.
 */
class FleetLoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Being clickable makes the overlay consume taps, so views under it receive none while it
        // is visible.
        isClickable = true
        hide()
    }

    fun showProgress() = show()

    fun hideProgress() = hide()
}
