/*
 * Stores two separate flags in the given preferences, so declining (answered, private data off)
 * differs from never being asked.
 */
package app.handler

import android.content.SharedPreferences

/**
 * The user's answer to the tracking consent: until they accept, private data is stripped from
 * analytics and push tags.
 */
class TrackingDataHandler(private val sharedPreferences: SharedPreferences) {

    /**
     * When nothing is stored the flag reads as false, so data is stripped until enablePrivateData
     * runs.
     */
    fun stripPrivateData(): Boolean = !sharedPreferences.getBoolean(KEY_PRIVATE_DATA, false)

    /**
     * apply updates memory at once and writes to disk in the background.
     */
    fun enablePrivateData() = sharedPreferences.edit().putBoolean(KEY_PRIVATE_DATA, true).apply()

    fun disablePrivateData() = sharedPreferences.edit().putBoolean(KEY_PRIVATE_DATA, false).apply()

    fun didUserAnswer(): Boolean = sharedPreferences.getBoolean(KEY_ANSWERED, false)

    fun setUserAnswered() = sharedPreferences.edit().putBoolean(KEY_ANSWERED, true).apply()

    private companion object {
        const val KEY_PRIVATE_DATA = "tracking_private_data"
        const val KEY_ANSWERED = "tracking_answered"
    }
}
