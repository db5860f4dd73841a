/*
 * Shares tween specs so that every kit animation, whatever value type it animates, runs for the
 * same duration with tween's default easing and no delay.
 */
package com.sysarel.uikit.provider

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * The one tween every kit animation uses, for each animated value type.
 */
object AnimationProvider {

    /**
     * Changing this one value retimes all three specs together.
     */
    private const val DURATION_MILLIS = 300

    val tweenFloatAnimation: FiniteAnimationSpec<Float> = tween(DURATION_MILLIS)

    val tweenSizeAnimation: FiniteAnimationSpec<IntSize> = tween(DURATION_MILLIS)

    val tweenIntOffsetAnimation: FiniteAnimationSpec<IntOffset> = tween(DURATION_MILLIS)
}
