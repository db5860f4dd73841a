/*
 * Draws an 8dp circle whose colour and scale follow two flags; the upscale flag decides both when
 * the two flags are true.
 */
package com.sysarel.customcomponents.common

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.sysarel.uikit.UiKit

/**
 * A dot beside a ride's state: pulsing in the success colour while the vehicle is in use (upscale),
 * steady in the neutral colour while it is parked, absent otherwise.
 */
@Composable
fun ColorIndicator(
    kit: UiKit,
    upscaleWidgetVisible: Boolean,
    parkingWidgetVisible: Boolean,
    modifier: Modifier = Modifier,
) {
    // Returning before the transition is created means no animation runs while nothing is shown.
    if (!upscaleWidgetVisible && !parkingWidgetVisible) return
    // In the parked case the target equals the start, so the endless animation stays at 1 and the
    // dot is steady. For upscale it scales from 1 to 1.5 and back, so the 8dp dot is drawn as 12dp
    // at its peak.
    val pulse by rememberInfiniteTransition(label = "ColorIndicator").animateFloat(
        initialValue = 1f,
        targetValue = if (upscaleWidgetVisible) 1.5f else 1f,
        animationSpec = infiniteRepeatable(tween(PULSE_MILLIS), RepeatMode.Reverse),
        label = "pulse",
    )
    // scale changes only the drawing, not the measured size, so the pulse doesn't push
    // neighbouring layout around.
    Box(
        modifier = modifier
            .size(8.dp)
            .scale(pulse)
            .background(Color(if (upscaleWidgetVisible) kit.colorProvider.success else kit.colorProvider.neutral), CircleShape)
    )
}

/**
 * Length of one half of the pulse, growing or shrinking, in milliseconds.
 */
private const val PULSE_MILLIS = 800
