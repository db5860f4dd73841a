/*
 * Binds PaymentProfileDetail to profiles built from backend addresses and checks what the view
 * shows and what its save button, delete button and default switch do on the backend. HostActivity
 * gives PaymentProfilesViewModel a FleetAPI on the same backend, so changes made through the view
 * show up in the test's api reads. Each test first binds a profile with updatePaymentProfile, then
 * registers a callback, clicks, and waits with waitFor for the asynchronous result. Deleting goes
 * through a confirmation AlertDialog whose positive button must be clicked. The backend starts
 * with one default address, which two tests read with single().
 */
package com.sysarel.businesscomponents

import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import androidx.appcompat.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.widget.EditText
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.fragment.all
import app.ux.widgets.WidgetInputField
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDetail
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileTileSetup
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel
import com.sysarel.customcomponents.panel.ActionTile
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The payment-profile detail view, its view model and the stand-in backend, joined as in the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentProfileDetailTest {

    /** A host whose view models reach the backend, as the app's Hilt factory gives them. */
    class HostActivity : ComponentActivity() {
        /**
         * Any view model taken from this activity's default factory is built on a FleetAPI over
         * the application context.
         */
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = viewModelFactory { initializer { PaymentProfilesViewModel(FleetAPI(application)) } }
    }

    private lateinit var api: FleetAPI
    private lateinit var activity: HostActivity
    private lateinit var view: PaymentProfileDetail

    @Before
    fun setUp() {
        // The activity is created first because both the backend and the view need it;
        // setContentView attaches the view to a window.
        activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        startBackend(activity)
        api = FleetAPI(activity)
        view = PaymentProfileDetail(activity)
        activity.setContentView(view)
    }

    @After
    fun tearDown() {
        stopBackend()
    }

    @Test
    fun showsTheProfileAndRenamesAndDeletesItOnTheBackend() {
        // blockingGet returns the created address with its backend-assigned addressId, used later
        // to look it up.
        val address = api.address.createAddress(
            Address(title = "Work", firstName = "Alex", lastName = "Rider", street = "Main", houseNumber = "1",
                zipCode = "10115", city = "Berlin", country = "DE")
        ).blockingGet().data!!
        val method = PaymentMethods(name = "Visa", paymentMethod = "Visa •••• 4242", paymentType = PaymentTypes.CREDIT_CARD.paymentTypeId)
        view.updatePaymentProfile(PaymentProfileDTO(address, method))

        val name = view.findViewById<WidgetInputField>(R.id.edtProfileName)
        assertEquals("Work", name.text)
        // The address block is four lines joined by newlines: first and last name, street and
        // house number, zip code and city, then country.
        assertEquals("Alex Rider\nMain 1\n10115 Berlin\nDE", view.findViewById<TextView>(R.id.txtAddressDetails).text.toString())
        val tile = view.findViewById<ActionTile>(R.id.actionTilePaymentMethodDetail)
        assertEquals("Visa", tile.title)
        // The tile's title is the method's name, and the masked paymentMethod text appears among
        // its child texts.
        assertTrue(tile.texts().contains("Visa •••• 4242"))

        var updated: Address? = null
        view.setOnPaymentMethodUpdatedCallback { updated = it }
        // The new title is typed into the field's inner EditText and sent by the save button.
        name.findEditText().setText("Office")
        view.findViewById<TextView>(R.id.btnSavePaymentMethod).performClick()
        waitFor { updated != null }
        assertEquals("Office", updated!!.title)
        // The rename is checked both in the callback and in a fresh backend read.
        assertEquals("Office", backendAddress(address.addressId!!)!!.title)

        var deleted = false
        view.setOnPaymentMethodDeletedCallback { deleted = true }
        view.findViewById<TextView>(R.id.btnDeletePaymentMethod).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { deleted }
        // backendAddress returns null once the id no longer exists on the backend.
        assertEquals(null, backendAddress(address.addressId!!))
    }

    @Test
    fun aRefusedDeleteReachesOnErrorWithTheServerMessage() {
        val home = api.address.addresses.blockingGet().data!!.single()
        // The copy is flagged non-default, so the refusal comes from the backend, and its message
        // reaches onError unchanged as the second argument.
        view.updatePaymentProfile(PaymentProfileDTO(home.copy(isDefault = 0)))
        var error: String? = null
        view.setOnError { _, message -> error = message }

        view.findViewById<TextView>(R.id.btnDeletePaymentMethod).performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { error != null }
        assertEquals("The default address can't be deleted", error)
    }

    @Test
    fun aFailedDefaultChangeLeavesTheSwitchOffAndUsable() {
        val address = api.address.createAddress(Address(title = "Work", city = "Berlin")).blockingGet().data!!
        view.updatePaymentProfile(PaymentProfileDTO(address))
        // Deleting the address after binding it makes the view's later default change fail on the
        // backend.
        api.address.deleteAddress(address.addressId!!).blockingGet()
        var error: String? = null
        view.setOnError { _, message -> error = message }

        val switch = view.findViewById<CompoundButton>(R.id.swtDefaultProfile)
        switch.performClick()
        waitFor { error != null }
        // After the failure the switch must be back off and enabled again, so it can be retried.
        assertFalse(switch.isChecked)
        assertTrue(switch.isEnabled)
    }

    @Test
    fun aTileBoundAgainToAProfileWithAMethodShowsNoError() {
        val home = api.address.addresses.blockingGet().data!!.single()
        val tile = ActionTile(activity)
        // The same tile is bound twice, first without a payment method and then with one; the
        // second binding must show the method's info text in the normal action_tile_info color.
        PaymentProfileTileSetup(tile, PaymentProfileDTO(home), 0)
        PaymentProfileTileSetup(tile, PaymentProfileDTO(home, PaymentMethods(name = "Visa")), 0)
        val info = tile.all<TextView>().single { it.text == "Visa" }
        assertEquals(ContextCompat.getColor(activity, R.color.action_tile_info), info.currentTextColor)
    }

    /**
     * Reads the full address list and returns null when no address has the id.
     */
    private fun backendAddress(id: Long) = api.address.addresses.blockingGet().data!!.firstOrNull { it.addressId == id }

    /**
     * Relies on the EditText being the field's first child.
     */
    private fun WidgetInputField.findEditText() = getChildAt(0) as EditText

    /**
     * Collects the texts of the tile and all its descendants, depth-first, in layout order.
     */
    private fun ActionTile.texts(): List<String> {
        val found = mutableListOf<String>()
        fun visit(v: android.view.View) {
            if (v is TextView) found += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) visit(v.getChildAt(i))
        }
        visit(this)
        return found
    }
}
