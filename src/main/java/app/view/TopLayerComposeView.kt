/*
 * A composable that adds TrackingDialog to the composition or leaves it out, recomposing whenever
 * a caller passes a new connectivity value.
 */
package app.view

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.fragment.BasePanelFragmentDirections
import app.handler.TrackingDataHandler
import app.handler.TrackingDialog
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.uikit.UiKit

/**
 * What the main screen shows over everything else: the tracking-consent dialog, asked while the
 * device is online; its settings button opens the privacy settings panel.
 */
@Composable
fun TopLayerComposeView(
    uiKit: UiKit,
    trackingDataHandler: TrackingDataHandler,
    isInternetAvailable: Boolean,
    navController: NavController,
) {
    // When connectivity drops, the dialog leaves the composition at the next recomposition and is
    // composed anew when connectivity returns.
    if (isInternetAvailable) {
        TrackingDialog(uiKit, trackingDataHandler) {
            navController.safelyNavigate(BasePanelFragmentDirections.actionBasePanelFragmentToPrivacySettingsFragment())
        }
    }
}
