/*
 * Takes up to three ActionButtons through show and maps them, in order, to the positive, negative
 * and neutral buttons. The click handlers are set after the dialog is shown, so each one can
 * dismiss first and then run its action.
 */
package com.sysarel.customcomponents.infodialog

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A dialog with a title, an explanation and up to three buttons; a button closes it, then runs its action.
 */
class InfoDialog(private val title: String, private val info: String) : DialogFragment() {

    class ActionButton @JvmOverloads constructor(val text: String, val onClick: (View) -> Unit = {})

    private var buttons: List<ActionButton> = emptyList()

    /**
     * The buttons must be stored before the fragment is shown, since onCreateDialog reads them;
     * showing through the inherited show gives a dialog without buttons.
     */
    fun show(manager: FragmentManager, vararg buttons: ActionButton) {
        this.buttons = buttons.toList()
        show(manager, TAG)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(info).apply {
            // The null listeners only create the buttons; their real listeners are set in the show
            // listener.
            buttons.getOrNull(0)?.let { setPositiveButton(it.text, null) }
            buttons.getOrNull(1)?.let { setNegativeButton(it.text, null) }
            buttons.getOrNull(2)?.let { setNeutralButton(it.text, null) }
        }.create()
        dialog.setOnShowListener {
            // zip stops at the shorter list, so with two buttons only positive and negative are
            // wired, and a fourth button is ignored.
            listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL)
                .zip(buttons) { which, button ->
                    dialog.getButton(which).setOnClickListener { view ->
                        dismiss()
                        // Setting the button's own click listener replaces the dialog's automatic
                        // dismiss, which is why dismiss is called before the action.
                        button.onClick(view)
                    }
                }
        }
        return dialog
    }

    private companion object {
        const val TAG = "InfoDialog"
    }
}
