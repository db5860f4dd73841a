/*
 * Wraps a single EditText that fills the width and exposes its text as a String, with change
 * callbacks and focus clearing.
 */
package app.ux.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged

/**
 * A one-line text input whose text is read as a String.
 */
class WidgetInputField @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Built in a property initializer, which runs after the FrameLayout constructor, so addView
     * works right away.
     */
    private val editText = EditText(context).also {
        it.setSingleLine()
        addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val text: String?
        get() = editText.text?.toString()

    fun setText(text: String) {
        editText.setText(text)
    }

    fun setOnTextChangedListener(listener: (String?) -> Unit) {
        // Each call adds another watcher, so earlier listeners keep firing, and setText triggers
        // them too.
        editText.doAfterTextChanged { listener(it?.toString()) }
    }

    override fun clearFocus() {
        editText.clearFocus()
        super.clearFocus()
    }
}
