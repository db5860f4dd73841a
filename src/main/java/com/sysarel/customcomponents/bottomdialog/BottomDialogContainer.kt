/*
 * A clickable, elevated card with full width and bottom gravity that shows or hides itself either
 * at once or at the end of a slide animation. Both constructors apply the same layout params,
 * background, elevation and bottom margin, so cards built in code and cards inflated from XML get
 * the same setup. The actual visibility change is always delegated to the show and hide view
 * extensions.
 */
package com.sysarel.customcomponents.bottomdialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.extension.getDimension
import com.sysarel.customcomponents.extension.setMargins
import com.sysarel.customcomponents.extension.show as showView
import com.sysarel.customcomponents.extension.hide as hideView

open class BottomDialogContainer : FrameLayout {

    constructor(context: Context) : super(context) {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        }
        setBackgroundResource(R.drawable.background_bottom_dialog_container)
        elevation = getDimension(R.dimen.bottom_dialog_card_elevation)
        setMargins(bottom = getDimension(R.dimen.bottom_dialog_card_margin_bottom).toInt())
        // Clickable and focusable, so touches on the card are consumed by it rather than passed to
        // views beneath.
        isClickable = true
        isFocusable = true
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        }
        setBackgroundResource(R.drawable.background_bottom_dialog_container)
        elevation = getDimension(R.dimen.bottom_dialog_card_elevation)
        setMargins(bottom = getDimension(R.dimen.bottom_dialog_card_margin_bottom).toInt())
        isClickable = true
        isFocusable = true
    }

    fun show(animation: Boolean = false) {
        if (animation) {
            // Set to INVISIBLE before the slide-up starts, because showView in the end callback is
            // what makes it appear.
            visibility = View.INVISIBLE
            animate(R.anim.slide_up_animation, animationEnd = { showView() })
        } else {
            showView()
        }
    }

    fun hide(animation: Boolean = false) {
        if (animation) {
            // The view stays visible while sliding down and is hidden only once the animation
            // ends.
            animate(R.anim.slide_down_animation, animationEnd = { hideView() })
        } else {
            hideView()
        }
    }

    /**
     * Loads the animation resource, overrides its duration with 500 ms unless another value is
     * given, and wires the start and end callbacks before starting it on this view. Repeat events
     * are ignored.
     */
    private fun animate(animation: Int, animationStart: () -> Unit = {}, animationEnd: () -> Unit = {}, duration: Long = 500) {
        AnimationUtils.loadAnimation(context, animation).apply {
            this.duration = duration
            setAnimationListener(
                    object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                            animationStart()
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            animationEnd()
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    }
            )
        }.also { anim ->
            startAnimation(anim)
        }
    }

    companion object

}
