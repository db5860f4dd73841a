/*
 * Holds an image and a button text given through setters and builds the dialog from them when the
 * fragment creates it, so the setters must run before the dialog is shown.
 */
package com.sysarel.customcomponents.dialog

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog showing a picture above a button that closes it.
 */
class PictureDialog : DialogFragment() {

    private var image: Drawable? = null
    private var buttonText: String = ""

    fun setImage(image: Drawable?) {
        this.image = image
    }

    fun setButtonText(text: String) {
        buttonText = text
    }

    /**
     * The button has no listener, so tapping it only closes the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setView(ImageView(requireContext()).apply {
                setImageDrawable(image)
                // Keeps the picture's aspect ratio when it is scaled to fit the dialog.
                adjustViewBounds = true
            })
            .setPositiveButton(buttonText, null)
            .create()
}
