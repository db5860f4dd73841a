/*
 * Turns vehicle-view taps into navigation from the base panel: damage report, pricing information,
 * login and registration. Each method takes the caller's NavController and goes through
 * safelyNavigate. Only the damage report depends on state, reading the current vehicle from
 * RenriLiaFragment's shared model and the signed-in user.
 */
package app.map

import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.R
import app.fragment.BasePanelFragmentDirections
import app.fragment.WebFragment
import app.global.UserDataProvider
import app.handler.DamageReportHandler
import app.renrilia.RenriLiaFragment
import com.sysarel.common.util.navigation.safelyNavigate
import javax.inject.Inject

class VehicleViewViewModel @Inject constructor(
    private val userDataProvider: UserDataProvider,
) : ViewModel() {

    /**
     * Navigates only when both a vehicle and a current user exist; otherwise nothing happens and
     * the expression yields null. The handler it passes carries that vehicle and user.
     */
    fun onClickDamageReport(navController: NavController) =
        RenriLiaFragment.renriLiaModel.value
            ?.vehicle?.value
            ?.let { vehicle ->
                userDataProvider.currentUser?.let { user ->
                    navController.safelyNavigate(
                        BasePanelFragmentDirections.actionBasePanelFragmentToDamageReportFragment(
                            damageReportHandler = DamageReportHandler(vehicle = vehicle, user = user)
                        )
                    )
                }
            }

    /**
     * The three leading arguments are passed as null by position. Only destination differs from
     * onClickRegistration.
     */
    fun onClickPricingInfo(navController: NavController) =
        navController.safelyNavigate(
            BasePanelFragmentDirections.actionBasePanelFragmentToWebFragment(
                null,
                null,
                null,
                destination = WebFragment.Destination.PRICING_INFORMATION,
            )
        )

    /**
     * Navigates by raw action id, with no arguments or directions object.
     */
    fun onClickLogin(navController: NavController) =
        navController.safelyNavigate(R.id.action_basePanelFragment_to_loginFragment)

    fun onClickRegistration(navController: NavController) =
        navController.safelyNavigate(
            BasePanelFragmentDirections.actionBasePanelFragmentToWebFragment(
                null,
                null,
                null,
                destination = WebFragment.Destination.REGISTRATION,
            )
        )

}
