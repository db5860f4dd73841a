/*
 * Reconfigures the dialog that the base fragment creates once the dialog is shown, because the
 * sheet view and its behavior are in place only then.
 */
package com.sysarel.customcomponents.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that opens expanded over the whole screen and closes without a half-open step.
 */
open class FullscreenBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // The sheet is stretched to full height first, so expanding it covers the screen; if
            // the sheet view isn't found, only the expand and skip steps apply.
            setOnShowListener {
                findViewById<ViewGroup>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheet ->
                    sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
                }
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With skipCollapsed, dragging down hides the sheet instead of stopping at its
                // peek height.
                behavior.skipCollapsed = true
            }
        }
}
