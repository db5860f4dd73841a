/*
 * Stacks an image, a title, a message and a button vertically in its constructor; load fills all
 * four and wires the button to the given callback.
 */
package com.sysarel.customcomponents.errorview

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sysarel.customcomponents.util.Image

/**
 * A full-screen error: picture, title, text and a try-again button.
 */
class FleetErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val imageView = ImageView(context)
    private val titleText = TextView(context)
    private val messageText = TextView(context)
    private val button = Button(context)

    /**
     * The order of addView calls fixes the top-to-bottom order on screen.
     */
    init {
        orientation = VERTICAL
        addView(imageView)
        addView(titleText)
        addView(messageText)
        addView(button)
    }

    fun load(title: String, text: String, buttonText: String, image: Image?, onTryAgainTappedCallback: () -> Unit) {
        // A null image clears any picture left from an earlier load.
        when (image) {
            is Image.LocalImage -> imageView.setImageDrawable(image.drawable)
            null -> imageView.setImageDrawable(null)
        }
        titleText.text = title
        messageText.text = text
        button.text = buttonText
        // Each load replaces the previous listener, so only the latest callback runs.
        button.setOnClickListener { onTryAgainTappedCallback() }
    }
}
