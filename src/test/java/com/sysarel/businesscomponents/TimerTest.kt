/*
 * Checks how AscendingTimer and DescendingTimer format elapsed or remaining time for start times
 * set in the past. Their coroutines run on a TestScope whose virtual clock is moved with
 * runCurrent and advanceTimeBy. Start times are Calendar values from the wall clock, so the
 * count-down test also sleeps in real time before advancing virtual time.
 */
package com.sysarel.businesscomponents

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sysarel.businesscomponents.util.timer.AscendingTimer
import com.sysarel.businesscomponents.util.timer.DescendingTimer
import com.sysarel.lib_logger.WunderLogger
import java.util.Calendar
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sheet's reservation and trip clocks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimerTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val scope = TestScope()

    /**
     * A Calendar set the given number of seconds before now.
     */
    private fun secondsAgo(seconds: Int) = Calendar.getInstance().apply { add(Calendar.SECOND, -seconds) }

    @Test
    fun theTripTimerCountsUpFromItsStart() {
        val timer = AscendingTimer(WunderLogger(), scope)
        // 3725 s is 1 h 2 min 5 s, formatted as "1:02:05".
        timer.start(secondsAgo(3725), null) { "error" }
        scope.runCurrent()
        assertEquals("1:02:05", timer.getFormattedTime(context))
        assertTrue(timer.isRunning)

        // After reset and stop the timer reads "00:00" and is no longer running.
        timer.reset()
        timer.stop()
        assertEquals("00:00", timer.getFormattedTime(context))
        assertFalse(timer.isRunning)
    }

    @Test
    fun theReservationTimerCountsDownAndFinishesAtZero() {
        var finished = false
        val timer = DescendingTimer(WunderLogger(), scope) { finished = true }
        // Started 60 s ago with a 900 s limit, 840 s remain, shown as "14:00".
        timer.start(secondsAgo(60), 900) { "error" }
        scope.runCurrent()
        assertEquals("14:00", timer.getFormattedTime(context))
        assertFalse(finished)

        // Calling start again restarts the timer; 899 s into 900 leaves one second, "00:01".
        timer.start(secondsAgo(899), 900) { "error" }
        scope.runCurrent()
        assertEquals("00:01", timer.getFormattedTime(context))
        // The sleep moves the real clock past the limit, and advanceTimeBy moves the virtual clock
        // past the next tick, so the timer can reach zero, call its finish callback and stop.
        Thread.sleep(1100)
        scope.advanceTimeBy(1001)
        assertEquals("00:00", timer.getFormattedTime(context))
        assertTrue(finished)
        assertFalse(timer.isRunning)
    }
}
