/*
 * Fills the SaveAddress form, submits it, then shows PaymentProfileOverview on the same activity
 * and checks that it lists the new profile after the existing one.
 * PaymentProfileDetailTest.HostActivity is reused for its view model factory that reaches the
 * backend. The backend is started inside the test and stopped in tearDown.
 */
package com.sysarel.businesscomponents

import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.ux.widgets.WidgetInputField
import com.sysarel.businesscomponents.form.SaveAddress
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileOverview
import com.sysarel.customcomponents.panel.ActionTile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A new payment profile made with the address form, then listed by the profile overview. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentProfileFormTest {

    @After
    fun tearDown() {
        stopBackend()
    }

    @Test
    fun theAddressFormCreatesAProfileThatTheOverviewLists() {
        val activity = Robolectric.buildActivity(PaymentProfileDetailTest.HostActivity::class.java).setup().get()
        startBackend(activity)
        val form = SaveAddress(activity)
        activity.setContentView(form)

        val inputs = form.all<WidgetInputField>()
        // Texts are paired with the input fields by their order in the view tree, so this list
        // must follow the form's field order; zip stops at the shorter of the two.
        listOf("Work", "Alex", "Rider", "", "", "Main", "1", "10115", "Berlin", "DE")
            .zip(inputs) { text, input -> (input.getChildAt(0) as EditText).setText(text) }
        var created: PaymentProfileDTO? = null
        form.setOnCreateAddress { created = it }
        // The form's only Button submits it.
        form.all<Button>().single().performClick()
        waitFor { created != null }
        assertEquals("Work", created!!.address.title)
        // A blank company field must be stored as null, not as an empty string.
        assertEquals(null, created!!.address.companyName)

        val overview = PaymentProfileOverview(activity)
        activity.setContentView(overview)
        // The overview loads asynchronously; two tiles means the backend's existing profile plus
        // the new one.
        waitFor { overview.all<ActionTile>().size == 2 }
        assertEquals(listOf("Home", "Work"), overview.all<ActionTile>().map { it.title })
    }

    private inline fun <reified T : View> View.all(): List<T> = descendants().filterIsInstance<T>()

    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())
}
