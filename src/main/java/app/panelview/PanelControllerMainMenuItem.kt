/*
 * Builds a side-menu row in code: a horizontal, vertically centred LinearLayout holding an
 * ImageView and a TextView, with setters for the icon, the text and the tap action.
 */
package app.panelview

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * One row of the side menu: an optional icon and a caption; tapping the row runs its action.
 */
class PanelControllerMainMenuItem(context: Context) : LinearLayout(context) {

    private val icon = ImageView(context)

    val caption = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // 16 dp in pixels, rounded down: at density 2.75 this is 44 px, used on all four sides and
        // as the caption's start gap from the icon.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        caption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        caption.setPaddingRelative(padding, 0, 0, 0)
        addView(icon)
        addView(caption)
    }

    /** 0 shows no icon. */
    fun setIcon(iconRes: Int) {
        if (iconRes == 0) icon.visibility = View.GONE else icon.setImageResource(iconRes)
    }

    fun setCaption(text: String) {
        caption.text = text
    }

    fun setOnClick(onClick: Runnable) {
        setOnClickListener { onClick.run() }
    }

    companion object {
        @JvmStatic
        fun createView(context: Context) = PanelControllerMainMenuItem(context)
    }
}
