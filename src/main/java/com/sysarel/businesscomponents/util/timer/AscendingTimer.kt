/*
 * Gives Timer the elapsed seconds, capped at the end: with an end of 60, after 90 seconds it shows
 * 60, and since isFinished stays false the loop keeps ticking.
 */
package com.sysarel.businesscomponents.util.timer

import com.sysarel.lib_logger.WunderLogger
import kotlinx.coroutines.CoroutineScope

/**
 * Counts up from the start time, without end; with an end it stops at it.
 */
class AscendingTimer(logger: WunderLogger, scope: CoroutineScope) : Timer(logger, scope) {

    override fun secondsToShow(elapsed: Long, endTimeSeconds: Long?) =
        endTimeSeconds?.let { minOf(elapsed, it) } ?: elapsed
}
