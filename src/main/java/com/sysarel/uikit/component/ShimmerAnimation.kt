/*
 * Draws a rounded box in the kit's disabled-surface colour whose opacity swings endlessly between
 * full and 40 percent, giving loading placeholders a pulse. The kit comes from UiKitViewModel.
 */
package com.sysarel.uikit.component

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.uikit.R
import com.sysarel.uikit.UiKitViewModel

/**
 * A placeholder that pulses in the disabled surface colour while its content loads; [modifier] gives its size.
 */
@Composable
fun ShimmerAnimation(modifier: Modifier = Modifier) {
    val uiKit = viewModel<UiKitViewModel>().uiKit
    val description = LocalContext.current.getString(R.string.description_wunder_shimmer_animation)
    // The transition runs as long as the composable stays in the composition. Each 800 ms tween
    // goes from 1 to 0.4 and Reverse plays it back, so one full pulse takes 1.6 s.
    val alpha by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 1f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmerAlpha",
    )
    // The semantics give the otherwise empty box a spoken description. The 4 dp corner radius is
    // fixed here and is not taken from the shape provider.
    Box(
        modifier = modifier
            .semantics { contentDescription = description }
            .background(Color(uiKit.colorProvider.disabledSurface).copy(alpha = alpha), RoundedCornerShape(4.dp)),
    )
}
