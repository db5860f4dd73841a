/*
 * Builds the rental web address a screen should open, adding the current-trip path while a
 * pre-booking trip is flagged as running.
 */
package app.prebooking

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.R
import com.sysarel.uikit.UiKit
import javax.inject.Inject

class PreBookingViewModel @Inject constructor(val uiKit: UiKit) : ViewModel() {

    fun getUrl(context: Context): String {
        return if (isPreBookingTripRunning) {
            context.getString(R.string.url_sub_web_rental) + IN_RIDE_URL
        } else {
            context.getString(R.string.url_sub_web_rental)
        }
    }

    companion object {
        private const val IN_RIDE_URL = "/trips/current-trip"
        /**
         * Kept in the companion object, so every instance shares one flag that outlives any single
         * view model; as Compose state, reads made during composition are tracked.
         */
        private val isPreBookingTripRunningState = mutableStateOf(false)
        var isPreBookingTripRunning: Boolean
            get() = isPreBookingTripRunningState.value
            set(value) {
                isPreBookingTripRunningState.value = value
            }
    }

}
