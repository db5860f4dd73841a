/*
 * Holds a sheet's position as two Compose state values. Every move sets both to the same new
 * value, so readers recompose on each change.
 */
package com.sysarel.uikit.component.bottomsheet

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** Where a kit bottom sheet rests: gone, showing its peak height, or showing all of its content. */
enum class BottomSheetState { HIDDEN, PEAK, EXPANDED }

/**
 * The position of a [WunderBottomSheet] or [WunderActionSheet]. [targetValue] is where the sheet is
 * going and [currentValue] where it has arrived; both are Compose state.
 */
@Stable
class WunderBottomSheetState(initialValue: BottomSheetState = BottomSheetState.HIDDEN) {

    /**
     * The private setters make the move methods the only way to change the position.
     */
    var currentValue by mutableStateOf(initialValue)
        private set

    var targetValue by mutableStateOf(initialValue)
        private set

    val isVisible: Boolean
        get() = currentValue != BottomSheetState.HIDDEN

    suspend fun peak() = moveTo(BottomSheetState.PEAK)

    suspend fun expand() = moveTo(BottomSheetState.EXPANDED)

    suspend fun hide() = moveTo(BottomSheetState.HIDDEN)

    /**
     * Nothing here waits for an animation. Target and current become equal at once, and the
     * sheet's own animations run from the new current value.
     */
    @Suppress("RedundantSuspendModifier")
    private suspend fun moveTo(value: BottomSheetState) {
        targetValue = value
        currentValue = value
    }
}
