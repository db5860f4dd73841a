/*
 * Shows the full-screen list of payment profiles, tints the status bar to the primary background
 * color and forwards add and item clicks to the owner. onCreate hides the shared top bar before
 * setupNavigation wires the back button and the PaymentProfileOverview view.
 */
package app.panelview

import android.widget.ImageView
import app.MainActivity
import app.R
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileOverview
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.setCustomStatusBarColor

class PanelControllerPaymentProfileOverview() : PanelController() {

    var onAddProfile: (List<PaymentProfileDTO>) -> Unit = {}
    /**
     * Both callbacks default to no-ops and are looked up at click time, so they can be set after
     * onCreate. Each one receives the list of profiles that the view passes.
     */
    var onClickItem: (PaymentProfileDTO, List<PaymentProfileDTO>) -> Unit = { _, _ ->}

    override fun getLayoutRes(): Int {
        return R.layout.panel_content_payment_profile_overview
    }

    override fun getDisplayMode(): DisplayMode {
        return DisplayMode.FULL_SCREEN
    }

    override fun onCreate() {
        super.onCreate()

        analytics.trackScreen("Payment Profile Overview")

        rootView?.let {
            // The status bar is tinted only when both the root view and its activity are present.
            it.activity?.let { activity -> activity.window?.setCustomStatusBarColor(activity.colorRes(R.color.background_primary)) }
        }

        useButterKnife = false

        panelTopbar.hide()

        setupNavigation()
    }

    fun close() {
        (rootView?.context as MainActivity).onBackPressed()
    }

    private fun setupNavigation() {

        rootView?.let {
            it.findViewById<ImageView>(R.id.paymentProfileOverviewButtonBack).setOnClickListener {
                close()
            }
            it.findViewById<PaymentProfileOverview>(R.id.paymentProfileOverview).setOnClickedAdd { profiles ->
                onAddProfile(profiles)
            }
            it.findViewById<PaymentProfileOverview>(R.id.paymentProfileOverview).setOnClickedItem { profile, profiles ->
               onClickItem(profile, profiles)
            }
        }
    }
}
