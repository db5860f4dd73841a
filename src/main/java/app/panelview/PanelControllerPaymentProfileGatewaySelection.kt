/*
 * Shows a full-screen list of payment gateways and hands the one the user taps to the host through
 * onClickItem. onCreate injects dependencies, hides the top bar and initialises the payment
 * button. setupNavigation then wires the back button and starts loading the list.
 */
package app.panelview

import android.widget.ImageView
import app.MainActivity
import app.R
import app.injection.ApplicationModule
import com.sysarel.businesscomponents.payment.PaymentButton
import com.sysarel.businesscomponents.payment.methods.PaymentGatewayDTO
import com.sysarel.businesscomponents.payment.methods.PaymentMethodListView

class PanelControllerPaymentProfileGatewaySelection : PanelController() {

    override fun getLayoutRes(): Int = R.layout.panel_content_payment_profile_gateway_selection

    override fun getDisplayMode() = PanelController.DisplayMode.FULL_SCREEN

    var onClickItem = { paymentGatewayDTO: PaymentGatewayDTO -> Unit }

    override fun onCreate() {
        super.onCreate()

        analytics.trackScreen("Add Payment Method")

        ApplicationModule.getAggregatorEntryPoint().inject(this)

        useButterKnife = false
        panelTopbar.hide()

        rootView?.findViewById<PaymentButton>(R.id.gatewaySelectionPaymentButton)?.init()

        setupNavigation()
    }

    fun close() {
        (rootView?.context as MainActivity).onBackPressed()
    }

    private fun setupNavigation() {
        rootView?.let {
            it.findViewById<ImageView>(R.id.gatewaySelectionButtonBack).setOnClickListener { close() }
            it.findViewById<PaymentMethodListView>(R.id.gatewaySelection).let {
                // Here it is the tapped PaymentGatewayDTO. onClickItem is read at tap time, so
                // assigning it after onCreate still takes effect.
                it.setOnItemClick { onClickItem(it) }
                it.load()
            }
        }
    }
}
