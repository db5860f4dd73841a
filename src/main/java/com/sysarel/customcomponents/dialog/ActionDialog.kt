/*
 * Builds an alert dialog from fixed constructor arguments, maps a tapped row back to its action
 * key, and colours the rows and the dismiss button once the dialog is shown.
 */
package com.sysarel.customcomponents.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A dialog that offers a list of actions under an explanation, with a dismiss button. Each action is a
 * key and its label; tapping one closes the dialog and hands its key to the item click listener.
 */
class ActionDialog(
    private val info: String,
    private val dismissText: String,
    @ColorInt private val textColor: Int,
    @ColorInt private val actionColor: Int,
    private val actions: List<Pair<String, String>>,
) : DialogFragment() {

    /**
     * Does nothing until setOnItemClick replaces it.
     */
    private var onItemClick: (String) -> Unit = {}

    fun setOnItemClick(onItemClick: (String) -> Unit) {
        this.onItemClick = onItemClick
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Rows show the labels in list order, so the tapped index picks the key. With ("a",
        // "Edit") and ("b", "Delete"), tapping Delete passes "b".
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(info)
            .setItems(actions.map { it.second }.toTypedArray()) { _, which -> onItemClick(actions[which].first) }
            .setNegativeButton(dismissText, null)
            .create()
        // Colours are applied on show because the list rows and the negative button exist only
        // then.
        dialog.setOnShowListener {
            dialog.listView?.let { list ->
                for (i in 0 until list.childCount) (list.getChildAt(i) as? android.widget.TextView)?.setTextColor(actionColor)
            }
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(textColor)
        }
        return dialog
    }
}
