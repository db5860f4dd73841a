/*
 * Provides the top bar as a FrameLayout whose one behavior of its own is hiding.
 */
package app.topbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import javax.inject.Inject

/**
 * The bar above a panel's content. Panels with a top bar of their own in their layout hide it.
 */
class TopBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun hide() {
        // GONE rather than INVISIBLE, so the bar also gives up its layout space.
        visibility = GONE
    }

    /** Injected into the panels that reach the top bar. */
    class TopbarAccessor @Inject constructor()
}
