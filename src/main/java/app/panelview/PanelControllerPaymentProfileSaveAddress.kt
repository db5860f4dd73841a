/*
 * Runs a full-screen panel for editing or creating a payment profile's address. onCreate fills the
 * SaveAddress form from the given profile, if any, then wires the back button and routes the
 * form's update and create results to the two callback properties.
 */
package app.panelview

import android.widget.ImageView

import app.MainActivity
import app.R

import com.sysarel.businesscomponents.form.SaveAddress
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO

class PanelControllerPaymentProfileSaveAddress(
    private val paymentProfileDTO: PaymentProfileDTO?
) : PanelController() {

    override fun getDisplayMode(): PanelController.DisplayMode = PanelController.DisplayMode.FULL_SCREEN

    override fun getLayoutRes(): Int = R.layout.panel_content_payment_profile_edit_address

    /**
     * Both default to no-ops, so results are dropped unless the caller assigns a handler.
     */
    var onAddressUpdated: (PaymentProfileDTO) -> Unit = {}
    var onAddressCreated: (PaymentProfileDTO) -> Unit = {}

    override fun onCreate() {
        super.onCreate()
        analytics.trackScreen("Payment Profile Address")
        useButterKnife = false
        panelTopbar.hide()

        // A null profile leaves the form unfilled.
        if (paymentProfileDTO != null) {
            rootView?.findViewById<SaveAddress>(R.id.paymentProfileEditAddress)?.updateAddress(paymentProfileDTO)
        }

        setupNavigation()
    }

    /**
     * Goes through the activity's back handling rather than dismissing the panel directly.
     */
    fun close() {
        (rootView?.context as MainActivity).onBackPressed()
    }

    private fun setupNavigation() {
        rootView?.let {
            it.findViewById<ImageView>(R.id.paymentProfileEditAddressButtonBack)
                .setOnClickListener { close() }

            val saveAddress =
                it.findViewById<SaveAddress>(R.id.paymentProfileEditAddress)
            // Null profiles from the form are ignored, and the callback property is read when a
            // result arrives, so handlers assigned after onCreate still receive it.
            saveAddress.setOnUpdateAddress({ profile ->
                profile?.let { onAddressUpdated(it) }
            })
            saveAddress.setOnCreateAddress({ profile ->
                profile?.let { onAddressCreated(it) }
            })
        }
    }
}
