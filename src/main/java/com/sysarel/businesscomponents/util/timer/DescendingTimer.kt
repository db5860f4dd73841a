/*
 * Gives Timer the seconds left and ends the loop at zero.
 */
package com.sysarel.businesscomponents.util.timer

import com.sysarel.lib_logger.WunderLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Counts down the seconds left of endTimeSeconds since the start time and calls onFinished at zero.
 * Without an end there is nothing to count down.
 */
class DescendingTimer(
    logger: WunderLogger,
    scope: CoroutineScope,
    private val onFinished: () -> Unit
) : Timer(logger, scope) {

    /**
     * With an end of 300, 120 seconds elapsed shows 180, and 400 shows 0 and finishes; a null end
     * returns null, so Timer logs and stops.
     */
    override fun secondsToShow(elapsed: Long, endTimeSeconds: Long?) =
        endTimeSeconds?.let { (it - elapsed).coerceAtLeast(0) }

    override fun isFinished(value: Long) = value == 0L

    override fun onFinished() = onFinished.invoke()
}
