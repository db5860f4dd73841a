/*
 * Maps a configured toolbar support action string to a support prompt or an in-app web page; show
 * picks the target and navigateToWeb performs the navigation.
 */
package app.handler.support

import androidx.navigation.NavController

import app.fragment.BasePanelFragmentDirections
import app.fragment.WebFragment

import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.lib_logger.WunderLogger

object SupportButtonHandler {

    fun show(navController: NavController, toolbarButtonAction: String, logger: WunderLogger) {
        // Matching is exact and case-sensitive; any unmatched value only logs an error, and
        // nothing is shown.
        when (toolbarButtonAction) {
            "Alert" -> {
                SupportPromptHandler().show()
            }
            "CustomUrl" -> {
                navigateToWeb(WebFragment.Destination.CUSTOM, navController)
            }
            "Faq" -> {
                navigateToWeb(WebFragment.Destination.HELP, navController)
            }
            else -> logger.error("Invalid topbarSupportButtonAction configuration")
        }
    }

    private fun navigateToWeb(destination: WebFragment.Destination, navController: NavController) {
        // Both web targets use the same action with the first three arguments null, so only the
        // destination differs.
        navController.safelyNavigate(
                BasePanelFragmentDirections.actionBasePanelFragmentToWebFragment(null, null, null, destination)
        )
    }
}
