package app.fragment

import android.widget.Button
import android.widget.EditText
import app.R
import app.ux.widgets.WidgetInputField
import com.braintreepayments.api.PayPalClient
import com.sysarel.businesscomponents.form.SaveAddress
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileOverview
import com.sysarel.customcomponents.panel.ActionTile
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Payment profiles: the list shows them, a new address is created and a payment method chosen for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PanelTestApp::class)
class PaymentProfileScreensTest {

    @After
    fun tearDown() {
        PayPalClient.approvedAccountEmail = null
        stopBackend()
    }

    @Test
    fun aNewAddressGetsAChosenPaymentMethodAndTheListShowsIt() {
        val host = panelHost()
        startBackend(host)
        (host.application as PanelTestApp).put(FleetAPI(host))
        PayPalHandler.init(host)
        PayPalClient.approvedAccountEmail = "alex@example.com"
        host.navController.navigate(BasePanelFragmentDirections.actionBasePanelFragmentToPaymentProfileOverviewFragment("alex@example.com"))
        idle()
        val overview = host.screen.requireView().all<PaymentProfileOverview>().single()
        waitFor { overview.all<ActionTile>().map { it.title } == listOf("Home") }

        overview.all<Button>().single().performClick()
        idle()
        assertEquals(R.id.paymentProfileSaveAddressFragment, host.navController.currentDestination?.id)
        val form = host.screen.requireView().all<SaveAddress>().single()
        listOf("Work", "Alex", "Rider", "", "", "Main", "1", "10115", "Berlin", "DE")
            .zip(form.all<WidgetInputField>()) { text, input -> (input.getChildAt(0) as EditText).setText(text) }
        form.all<Button>().single().performClick()
        waitFor { host.navController.currentDestination?.id == R.id.paymentProfilePaymentMethodTypeSelection }

        val paypal = host.getString(R.string.payment_profile_payment_method_type_paypal)
        waitFor { host.screen.requireView().all<ActionTile>().any { it.title == paypal } }
        host.screen.requireView().all<ActionTile>().single { it.title == paypal }.performClick()
        waitFor { host.navController.currentDestination?.id == R.id.fragmentPaymentProfileMethodOverview }

        waitFor { host.screen.requireView().all<ActionTile>().isNotEmpty() }
        host.screen.requireView().all<ActionTile>().first().performClick()
        host.screen.requireView().all<Button>().single { it.text == host.getString(R.string.payment_methods_overview_save) }.performClick()
        waitFor { host.navController.currentDestination?.id == R.id.paymentProfileOverviewFragment }
        val list = host.screen.requireView().all<PaymentProfileOverview>().single()
        waitFor { list.all<ActionTile>().map { it.title } == listOf("Home", "Work") }
    }
}
