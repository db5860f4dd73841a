/*
 * Checks two widgets inside a bare activity that Robolectric builds. The card registration form is
 * driven by filling its child text fields in order, then reading both its validity stream and the
 * answer its submit returns. The one-line input must switch its inner field's input type when it
 * is set to password mode.
 */
package app.panelview

import android.app.Application
import android.text.InputType
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import app.R
import app.api.CardPaymentRegistration.PaymentCardErrorField
import app.view.WidgetInputOneLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The registration card form's checks; the one-line input's password mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelWidgetsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Puts the texts into children 0, 1, 2 in order, so the form's first children must be
     * EditTexts; any other child fails the cast.
     */
    private fun LinearLayout.fill(vararg texts: String) = texts.forEachIndexed { i, text -> (getChildAt(i) as EditText).setText(text) }

    @Test
    fun registrationCardFormNamesTheFieldToMend() {
        val form = PanelWidgetCardPaymentRegistration(activity)
        var valid = true
        // The subscriber keeps only the latest validity emitted, so each fill below must make the
        // form re-emit before the asserts read it.
        form.isValid().subscribe { valid = it }

        // Month 13 makes only the expiry invalid, so the submit answer names that field.
        form.fill("4242 4242 4242 4242", "13/30", "123")
        assertFalse(valid)
        assertEquals(PaymentCardErrorField.PAYMENT_CARD_EXPIRY_DATE_ERROR, form.submit().blockingFirst().invalidField)

        form.fill("4242 4242 4242 4242", "12/30", "123")
        assertTrue(valid)
        // With valid input the answer carries no error field, yet it is not successful and still
        // allows a retry with the same payment method.
        val answer = form.submit().blockingFirst()
        assertEquals(PaymentCardErrorField.PAYMENT_CARD_NO_ERROR, answer.invalidField)
        assertFalse(answer.isSuccessful)
        assertTrue(answer.allowSamePaymentMethodRetry())
    }

    @Test
    fun theOneLineInputInPasswordModeIsATextPasswordField() {
        // Inflated without a parent, so the layout's root must itself be the WidgetInputOneLine
        // for the cast to hold.
        val input = LayoutInflater.from(activity).inflate(R.layout.fragment_widget_input, null) as WidgetInputOneLine
        input.setMode(WidgetInputOneLine.InputMode.PASSWORD)
        val field = input.findViewById<EditText>(R.id.inputField)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, field.inputType)
    }
}
