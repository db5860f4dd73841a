/*
 * Shows one payment profile full screen and passes its detail view's events on to the host. In
 * onCreate, the constructor DTO fills the toolbar title and the PaymentProfileDetail view.
 * setupNavigation then attaches the back button and forwards each detail-view event to one of five
 * assignable callback properties. update can later push a different DTO into the same view.
 */
package app.panelview

import android.widget.ImageView
import android.widget.TextView
import app.MainActivity
import app.R
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDetail
import com.sysarel.fleetapi.model.Address

class PanelControllerPaymentProfileDetails(private val paymentDto: PaymentProfileDTO) : PanelController() {

    override fun getLayoutRes(): Int = R.layout.panel_content_payment_profile_details

    override fun getDisplayMode() = PanelController.DisplayMode.FULL_SCREEN

    /**
     * Each callback defaults to doing nothing. The forwarding lambdas in setupNavigation read
     * these properties when an event fires, so the host may assign them before or after onCreate.
     */
    var onMethodUpdated = { address: Address? -> Unit }
    var onMethodDeleted = { Unit }
    var onClickEditAddressIcon = { paymentProfile: PaymentProfileDTO -> Unit }
    var onClickEditMethodIcon = { paymentProfile: PaymentProfileDTO -> Unit }
    var onClickAddMethodIcon = { paymentProfile: PaymentProfileDTO -> Unit }

    override fun onCreate() {
        super.onCreate()

        analytics.trackScreen("Payment Profile Detail")

        useButterKnife = false
        panelTopbar.hide()

        // If rootView or the view is absent, the safe calls skip this step without error.
        rootView?.findViewById<TextView>(R.id.paymentProfileDetailsTextToolbar)?.let { it.text = paymentDto.address.title }
        rootView?.findViewById<PaymentProfileDetail>(R.id.paymentProfileDetails)?.updatePaymentProfile(paymentDto)

        setupNavigation()
    }

    /**
     * Only the detail view is refreshed here. The toolbar title and the paymentDto property keep
     * the constructor's values.
     */
    fun update(paymentDto: PaymentProfileDTO) {
        rootView?.findViewById<PaymentProfileDetail>(R.id.paymentProfileDetails)?.updatePaymentProfile(paymentDto)
    }

    fun close() {
        (rootView?.context as MainActivity).onBackPressed()
    }

    private fun setupNavigation() {
        rootView?.let {
            it.findViewById<ImageView>(R.id.paymentProfileDetailsButtonBack).setOnClickListener { close() }

            it.findViewById<PaymentProfileDetail>(R.id.paymentProfileDetails).let {
                it.setOnPaymentMethodUpdatedCallback { onMethodUpdated(it) }
                it.setOnPaymentMethodDeletedCallback { onMethodDeleted() }
                it.setOnEditAddressIconClicked { paymentProfileDto -> onClickEditAddressIcon(paymentProfileDto) }
                it.setOnEditPaymentMethodIconClicked { paymentProfileDto -> onClickEditMethodIcon(paymentProfileDto) }
                it.setOnAddPaymentMethodIconClicked { paymentProfileDto -> onClickAddMethodIcon(paymentProfileDto) }
            }
        }
    }

}
