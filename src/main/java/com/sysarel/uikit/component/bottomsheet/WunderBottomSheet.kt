/*
 * Draws a slide-in sheet whose visibility and height follow a WunderBottomSheetState.
 * AnimatedVisibility shows it whenever the state is not hidden, and a height cap applies only at
 * peak. The only gesture is on the drag handle: its release velocity picks the next state through
 * the suspending state methods, launched in this composable's scope.
 */
package com.sysarel.uikit.component.bottomsheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.uikit.R
import com.sysarel.uikit.UiKitViewModel
import com.sysarel.uikit.provider.AnimationProvider
import kotlinx.coroutines.launch

/**
 * A sheet at the bottom of its parent: hidden, cut to [peakHeight], or expanded to its whole content.
 * Dragging the handle up expands it and dragging down brings it back to its peak; only when
 * [dragEnabled] does dragging down from the peak hide it.
 */
@Composable
fun WunderBottomSheet(
    state: WunderBottomSheetState,
    modifier: Modifier = Modifier,
    peakHeight: Dp = Dp.Unspecified,
    dragEnabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    val uiKit = viewModel<UiKitViewModel>().uiKit
    val scope = rememberCoroutineScope()
    // The drag callback ignores deltas, so the sheet does not follow the finger; only the velocity
    // at release moves it.
    val dragState = rememberDraggableState { }
    // Slide offsets equal to the full sheet height move it in from below the parent's bottom edge
    // and back out again, using the kit's tween.
    AnimatedVisibility(
        visible = state.currentValue != BottomSheetState.HIDDEN,
        modifier = modifier,
        enter = slideInVertically(AnimationProvider.tweenIntOffsetAnimation) { it },
        exit = slideOutVertically(AnimationProvider.tweenIntOffsetAnimation) { it },
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            color = Color(uiKit.colorProvider.primarySurface),
            elevation = uiKit.elevationProvider.raised,
        ) {
            // animateContentSize comes before the height cap, so switching between peak and
            // expanded animates. With the default unspecified peakHeight the cap is lifted, and
            // peak looks the same as expanded.
            Column(
                modifier = Modifier
                    .animateContentSize(AnimationProvider.tweenSizeAnimation)
                    .heightIn(max = if (state.currentValue == BottomSheetState.PEAK) peakHeight else Dp.Unspecified),
            ) {
                // Only the handle box is draggable, so a drag that starts in the content never
                // moves the sheet.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .draggable(
                            state = dragState,
                            orientation = Orientation.Vertical,
                            onDragStopped = { velocity ->
                                scope.launch {
                                    // Negative velocity means upward, and any upward release
                                    // expands the sheet. A downward or zero release goes from
                                    // expanded to peak, and from peak it hides only if
                                    // dragEnabled; otherwise nothing changes. For example,
                                    // velocity 0 at peak with dragEnabled false leaves the sheet
                                    // where it is.
                                    when {
                                        velocity < 0 -> state.expand()
                                        state.currentValue == BottomSheetState.EXPANDED -> state.peak()
                                        dragEnabled -> state.hide()
                                    }
                                }
                            },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_detail_drag_handle),
                        contentDescription = stringResource(R.string.description_wunder_action_sheet_drag_handle),
                        modifier = Modifier.padding(vertical = 4.dp).size(width = 32.dp, height = 16.dp),
                    )
                }
                content()
            }
        }
    }
}
