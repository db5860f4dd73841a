/*
 * Walks the payment profile screens with a logged-in user against BackendServer. The first test
 * adds a second address through the save form, picks PayPal as its method type and saves. It then
 * expects the overview to list the old and new profiles in order. The second test adds a credit
 * card to the existing profile and checks the server's stored id and label as well as the method
 * overview's text. Both tests find widgets by type and text in the panel screen's view tree and
 * poll with waitFor, because loading and saving are asynchronous. Static payment hooks are set per
 * test and reset in tearDown.
 */
package app.fragment

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.MainActivity
import app.R
import app.StartedApplication
import app.panelview.PanelWidgetAddCreditCard
import app.ux.widgets.WidgetInputField
import backend.BackendServer
import com.braintreepayments.api.PayPalClient
import com.stripe.android.Stripe
import com.sysarel.businesscomponents.form.SaveAddress
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileOverview
import com.sysarel.customcomponents.panel.ActionTile
import com.sysarel.fleetapi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Payment profiles: the list shows them, a new address is created and a payment method chosen for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class PaymentProfileScreensTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() {
        // These are static fields, so they are cleared here to keep a value from one test out of
        // the next.
        PayPalClient.approvedAccountEmail = null
        Stripe.setUpPaymentMethodId = null
        BackendServer.stop()
    }

    @Test
    fun aNewAddressGetsAChosenPaymentMethodAndTheListShowsIt() {
        val host = PanelHost(rule)
        host.login()
        // Set before the flow so the PayPal step further on finds an approved account email.
        PayPalClient.approvedAccountEmail = "alex@example.com"
        host.open(BasePanelFragmentDirections.actionBasePanelFragmentToPaymentProfileOverviewFragment("alex@example.com"))
        val overview = host.screen.requireView().all<PaymentProfileOverview>().single()
        // Waits until the loaded list shows exactly the one existing profile.
        waitFor { overview.all<ActionTile>().map { it.title } == listOf("Home") }

        // The overview has a single button, the one that starts a new address.
        overview.all<Button>().single().performClick()
        idle()
        assertEquals(R.id.paymentProfileSaveAddressFragment, host.navController.currentDestination?.id)
        val form = host.screen.requireView().all<SaveAddress>().single()
        // zip pairs each text with the form's input fields in view order and stops at the shorter
        // list. The two empty strings leave those fields blank.
        listOf("Work", "Alex", "Rider", "", "", "Main", "1", "10115", "Berlin", "DE")
            .zip(form.all<WidgetInputField>()) { text, input -> (input.getChildAt(0) as EditText).setText(text) }
        form.all<Button>().single().performClick()
        // Saving the address is asynchronous, so the test waits for the method type selection to
        // appear.
        waitFor { host.navController.currentDestination?.id == R.id.paymentProfilePaymentMethodTypeSelection }

        val paypal = host.activity.getString(R.string.payment_profile_payment_method_type_paypal)
        waitFor { host.screen.requireView().all<ActionTile>().any { it.title == paypal } }
        // single also asserts that the PayPal tile is not duplicated.
        host.screen.requireView().all<ActionTile>().single { it.title == paypal }.performClick()
        waitFor { host.navController.currentDestination?.id == R.id.fragmentPaymentProfileMethodOverview }

        // The method overview's tiles load asynchronously, so the test waits for at least one.
        waitFor { host.screen.requireView().all<ActionTile>().isNotEmpty() }
        host.screen.requireView().all<ActionTile>().first().performClick()
        // The screen has several buttons, so the save button is picked by its text.
        host.screen.requireView().all<Button>().single { it.text == host.activity.getString(R.string.payment_methods_overview_save) }.performClick()
        waitFor { host.navController.currentDestination?.id == R.id.paymentProfileOverviewFragment }
        val list = host.screen.requireView().all<PaymentProfileOverview>().single()
        // The new profile must be listed after the existing one, in that order.
        waitFor { list.all<ActionTile>().map { it.title } == listOf("Home", "Work") }
    }

    @Test
    fun aCreditCardAddedToAProfileIsStoredWithItsLabelAndListedInTheMethodOverview() {
        val host = PanelHost(rule)
        host.login()
        // The payment method id that card setup reports; it must come back unchanged as the stored
        // paymentMethodId.
        Stripe.setUpPaymentMethodId = "pm_card"
        host.open(BasePanelFragmentDirections.actionBasePanelFragmentToPaymentProfileOverviewFragment("alex@example.com"))
        val profiles = host.screen.requireView().all<PaymentProfileOverview>().single()
        waitFor { profiles.all<ActionTile>().isNotEmpty() }
        // Opens the details of the only profile the user has.
        profiles.all<ActionTile>().single().performClick()
        idle()
        val add = host.activity.getString(R.string.payment_profile_details_add_payment_method)
        // The add-method entry is a TextView, so it is found by its text, not as a tile.
        host.screen.requireView().all<TextView>().single { it.text == add }.performClick()
        val card = host.activity.getString(R.string.payment_profile_payment_method_type_creditcard)
        waitFor { host.screen.requireView().all<ActionTile>().any { it.title == card } }
        host.screen.requireView().all<ActionTile>().single { it.title == card }.performClick()
        waitFor { host.navController.currentDestination?.id == R.id.paymentProfileAddCreditCard }

        val form = host.screen.requireView().all<PanelWidgetAddCreditCard>().single()
        // Card number, expiry and security code go into the form's first three EditTexts in view
        // order.
        listOf("4242424242424242", "04/30", "123").zip(form.all<EditText>()) { text, field -> field.setText(text) }
        form.all<Button>().single().performClick()
        waitFor { host.navController.currentDestination?.id == R.id.fragmentPaymentProfileMethodOverview }
        // single asserts that exactly one payment method was stored on the server.
        val stored = BackendServer.state().getAsJsonArray("paymentMethods").single().asJsonObject
        assertEquals("pm_card", stored["paymentMethodId"].asString)
        // The label joins the card brand with the last four digits: 4242424242424242 ends in 4242.
        assertEquals("Visa •••• 4242", stored["paymentMethod"].asString)
        waitFor { host.screen.requireView().all<TextView>().any { it.text == "Visa •••• 4242" } }
    }
}
