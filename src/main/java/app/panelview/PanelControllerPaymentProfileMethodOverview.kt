/*
 * Shows a full-screen list of payment methods for one address and passes user actions out to the
 * owner. onCreate hides the shared top bar, then setupNavigation wires the back button, the
 * edit/done action and the PaymentMethodsOverview view. That view is loaded with the address and
 * the address list. Its add requests and payment changes go out through the two callback
 * properties, and its edit state drives the action label.
 */
package app.panelview

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import app.MainActivity
import app.R
import com.sysarel.businesscomponents.payment.methods.PaymentMethodsOverview
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods

class PanelControllerPaymentProfileMethodOverview(
        private val saveButtonEnabled: Boolean,
        private val address: Address,
        private val addresses: List<Address>
) : PanelController() {

    /**
     * Both callbacks default to no-ops and are read only when an event fires, so the owner may
     * assign them after onCreate.
     */
    var onClickAddMethod : () -> Unit = {}
    var onPaymentMethodChanged :  (PaymentMethods) -> Unit = {}

    override fun getLayoutRes(): Int {
        return R.layout.panel_content_payment_profile_method_overview
    }

    override fun getDisplayMode(): DisplayMode {
        return DisplayMode.FULL_SCREEN
    }

    override fun onCreate() {
        super.onCreate()

        analytics.trackScreen("Select Payment Method")

        useButterKnife = false

        panelTopbar.hide()

        setupNavigation()

        if (saveButtonEnabled) {
            // With a save button, the edit/done action is hidden, so edit mode stays off as set in
            // setupNavigation.
            rootView?.findViewById<TextView>(R.id.paymentMethodsButtonAction)?.hide()
        }
    }

    fun showPaymentProfileCreatedBanner() {

        rootView?.let { rootView ->
            (rootView.activity as Activity).showNotificationBanner(root = rootView, title = rootView.context.getString(R.string.payment_profile_address_create_address_success_banner_title), message = rootView.context.getString(R.string.payment_profile_address_create_address_success_banner_message), type = FleetBanner.BannerType.Success)
        }

    }

    /**
     * Relies on the root view's context being MainActivity, and on its back press to dismiss the
     * panel.
     */
    fun close() {
        (rootView?.context as MainActivity).onBackPressed()
    }

    private fun setupNavigation() {

        rootView?.let {
            it.findViewById<ImageView>(R.id.paymentProfileMethodOverviewButtonBack).setOnClickListener {
                close()
            }

            // explicit parameter so that `it` below still refers to the root view
            it.findViewById<TextView>(R.id.paymentMethodsButtonAction).setOnClickListener { _ ->
                it.findViewById<PaymentMethodsOverview>(R.id.paymentProfileMethodsOverview).setOnEditMode(!it.findViewById<PaymentMethodsOverview>(R.id.paymentProfileMethodsOverview).isOnEditMode())
                // The label is refreshed after toggling because setTopBarActionText reads the
                // view's current edit state.
                setTopBarActionText()
            }

            it.findViewById<PaymentMethodsOverview>(R.id.paymentProfileMethodsOverview).apply {
                setHasSaveButton(saveButtonEnabled)
                // Starting out of edit mode means the label set next shows the edit text.
                setOnEditMode(false)

                setTopBarActionText()

                setOnClickedAddPaymentMethod {
                    onClickAddMethod()
                }

                // Each payment method change the view reports is forwarded to
                // onPaymentMethodChanged.
                load(address, addresses) { payment ->
                    onPaymentMethodChanged(payment)
                }
            }
        }
    }

    fun setTopBarActionText() {
            rootView?.let { rootView ->
                if (rootView.findViewById<PaymentMethodsOverview>(R.id.paymentProfileMethodsOverview).isOnEditMode()) {
                    rootView.findViewById<TextView>(R.id.paymentMethodsButtonAction).text = rootView.context.getString(R.string.payment_methods_overview_topbar_button_done)
                } else {
                    rootView.findViewById<TextView>(R.id.paymentMethodsButtonAction).text = rootView.context.getString(R.string.payment_methods_overview_topbar_button_edit)
                }
            }
    }
}
