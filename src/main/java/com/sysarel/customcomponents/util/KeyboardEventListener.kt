/*
 * Its constructor registers a global layout listener on the window's decor view and itself as a
 * lifecycle observer of the activity. The layout listener checks whether the IME inset is visible,
 * and the observer removes the listener when the activity is destroyed.
 */
package com.sysarel.customcomponents.util

import android.view.ViewTreeObserver

import androidx.activity.ComponentActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Tells onKeyBoard whenever the soft keyboard opens (true) or closes (false) in the activity, until the
 * activity is destroyed.
 */
class KeyboardEventListener(
    private val activity: ComponentActivity,
    private val onKeyBoard: (Boolean) -> Unit,
) : DefaultLifecycleObserver {

    /**
     * Starts false, so the first callback comes when the keyboard opens, not on the first layout.
     */
    private var isOpen = false
    private val content = activity.window.decorView

    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        // Missing insets count as a closed keyboard.
        val open = ViewCompat.getRootWindowInsets(content)?.isVisible(WindowInsetsCompat.Type.ime()) == true
        // Layout passes happen far more often than keyboard changes, so only a change of state is
        // reported.
        if (open != isOpen) {
            isOpen = open
            onKeyBoard(open)
        }
    }

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener(listener)
        activity.lifecycle.addObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        content.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
