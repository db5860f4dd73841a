/*
 * Shows a tracking consent alert until the user answers it, and records the choice through
 * TrackingDataHandler.
 */
package app.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import app.view.TrackingAlert

import com.sysarel.uikit.UiKit

@Composable
fun TrackingDialog(
    uiKit: UiKit,
    trackingDataHandler: TrackingDataHandler,
    settingsNavigation: () -> Unit
) {
    // remember keeps the flag across recompositions, so hiding the alert sticks. The alert starts
    // visible only when there is no answer yet and stripPrivateData() is true.
    val alertShown = remember { mutableStateOf(!trackingDataHandler.didUserAnswer() && trackingDataHandler.stripPrivateData()) }
    TrackingAlert(alertShown, uiKit, {
        trackingDataHandler.enablePrivateData()
        alertShown.value = false
        trackingDataHandler.setUserAnswered()
    }, {
        trackingDataHandler.disablePrivateData()
        alertShown.value = false
        trackingDataHandler.setUserAnswered()
    }, {
        // This path hides the alert without recording an answer, so the alert can show again in a
        // later composition.
        settingsNavigation()
        alertShown.value = false
    })
}
