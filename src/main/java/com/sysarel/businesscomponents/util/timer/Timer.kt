/*
 * start launches one loop in the scope. On each tick it reads the wall clock against startTime,
 * lets the subclass turn the elapsed seconds into the shown value, stores that in the state and
 * checks isFinished, then waits a second. stop cancels the loop but keeps the shown value; reset
 * sets it to zero.
 */
package com.sysarel.businesscomponents.util.timer

import android.content.Context
import androidx.compose.runtime.mutableLongStateOf
import com.sysarel.lib_logger.WunderLogger
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A once-a-second clock in the given scope. The shown seconds are Compose state, so a composable that
 * reads getFormattedTime recomposes on every tick.
 */
abstract class Timer(private val logger: WunderLogger, private val scope: CoroutineScope) {

    private val seconds = mutableLongStateOf(0L)
    private var job: Job? = null

    val isRunning: Boolean
        get() = job?.isActive == true

    /**
     * Counts from startTime; endTimeSeconds is the length of the count. errorMessage is logged when
     * the timer can't count.
     */
    fun start(startTime: Calendar, endTimeSeconds: Long?, errorMessage: () -> String) {
        // Any earlier loop is cancelled first, so at most one loop writes the seconds.
        stop()
        job = scope.launch {
            while (isActive) {
                // Elapsed time is measured afresh on each tick, so late ticks don't drift the
                // count; a startTime in the future counts as 0.
                val elapsed = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime.timeInMillis)
                val value = secondsToShow(elapsed.coerceAtLeast(0), endTimeSeconds)
                if (value == null) {
                    logger.error(errorMessage())
                    break
                }
                seconds.longValue = value
                if (isFinished(value)) {
                    // Runs inside the coroutine, on the scope's dispatcher.
                    onFinished()
                    break
                }
                // A cancelled job stops at this delay.
                delay(TimeUnit.SECONDS.toMillis(1))
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
    }

    fun reset() {
        seconds.longValue = 0
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    fun getFormattedTime(context: Context): String {
        val value = seconds.longValue
        val locale = context.resources.configuration.locales[0]
        // 3725 seconds gives "1:02:05"; 125 gives "02:05".
        return if (value >= 3600) String.format(locale, "%d:%02d:%02d", value / 3600, value / 60 % 60, value % 60)
        else String.format(locale, "%02d:%02d", value / 60, value % 60)
    }

    /** The seconds to show after elapsed seconds, or null when they can't be known. */
    protected abstract fun secondsToShow(elapsed: Long, endTimeSeconds: Long?): Long?

    protected open fun isFinished(value: Long) = false

    protected open fun onFinished() = Unit
}
