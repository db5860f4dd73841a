/*
 * Drives a LifecycleRegistry from window attachment: CREATED when built or detached, RESUMED while
 * attached. The state never reaches DESTROYED, so observers stay registered across detach and
 * reattach, and LiveData sends them its latest value again when the view is reattached.
 */
package com.sysarel.customcomponents.lifecycler

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * A ConstraintLayout that is its own lifecycle owner: started while attached to a window, stopped when
 * detached, so what it observes reaches it only while it is shown.
 */
open class LifecycleOwnerConstraintView : ConstraintLayout, LifecycleOwner {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }

    override val lifecycle: Lifecycle
        get() = registry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        // The state drops before super detaches, so observers go inactive while the view is still
        // attached.
        registry.currentState = Lifecycle.State.CREATED
        super.onDetachedFromWindow()
    }
}
