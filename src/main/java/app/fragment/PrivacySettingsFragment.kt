/*
 * Mirrors the tracking consent in one switch, which is checked when stripPrivateData() is false.
 * Each change calls enablePrivateData or disablePrivateData, then setUserAnswered.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import app.R
import app.handler.TrackingDataHandler
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The privacy settings, opened from the side menu and from the tracking-consent dialog's settings
 * button: the consent TrackingDataHandler keeps, which the user turns on or off here; either
 * counts as their answer, so the dialog is not asked again.
 */
@AndroidEntryPoint
class PrivacySettingsFragment : Hilt_PrivacySettingsFragment(R.layout.fragment_privacy_settings) {

    /**
     * Filled by PrivacySettingsFragment_MembersInjector after the base panel fields.
     */
    @Inject
    lateinit var trackingDataHandler: TrackingDataHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen("Privacy Settings")
        view.findViewById<View>(R.id.privacySettingsButtonBack).setOnClickListener { back() }
        val tracking = view.findViewById<CompoundButton>(R.id.privacySettingsTracking)
        // Set before the listener is attached, so the initial state neither changes the consent
        // nor marks the user as having answered.
        tracking.isChecked = !trackingDataHandler.stripPrivateData()
        tracking.setOnCheckedChangeListener { _, allowed ->
            if (allowed) trackingDataHandler.enablePrivateData() else trackingDataHandler.disablePrivateData()
            // Runs after every toggle, in either direction.
            trackingDataHandler.setUserAnswered()
        }
    }
}
