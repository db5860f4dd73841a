/*
 * Lays out three single-line text fields in a vertical column and checks them locally on every
 * edit. Each field's watcher re-runs invalidField and pushes whether the whole form passed into
 * valid, which isValid exposes without repeated values. The CVC field's done key emits into
 * submitted, read through formSubmitted, so the screen decides when to call submit. submit runs
 * the same check but contacts nothing. It always answers unsuccessful with retry allowed, and
 * chooses only the message and the failed field. The invalidate methods just set a field's error
 * text and do not feed into the validation.
 */
package app.panelview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import app.R
import app.api.CardPaymentRegistration.PaymentCardErrorField
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The registration's card form: card number, expiry date (MM/YY) and CVC. The card is registered
 * with the payment provider, which has set up no card here, so a valid form is answered as not
 * registered (the same payment method may be tried again).
 */
class PanelWidgetCardPaymentRegistration @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Built only by submit here, always with isSuccessful false and allowRetry true. invalidField
     * supplies either the first field that failed or the no-error value.
     */
    class Response(
        val isSuccessful: Boolean,
        private val allowRetry: Boolean,
        val message: String?,
        val invalidField: PaymentCardErrorField,
    ) {
        fun allowSamePaymentMethodRetry() = allowRetry
    }

    /**
     * Starts at false and, as a BehaviorSubject, replays its latest value, so a late subscriber to
     * isValid still gets the current state.
     */
    private val valid = BehaviorSubject.createDefault(false)
    private val submitted = PublishSubject.create<Any>()
    /**
     * Each field() call adds its view right away, so declaration order is the on-screen order:
     * number, expiry, CVC.
     */
    private val cardNumber = field(R.string.registration_card_data_hint_card_number)
    private val expiryDate = field(R.string.registration_card_data_hint_expiry_date)
    private val cvc = field(R.string.registration_card_data_hint_cvc)

    init {
        orientation = VERTICAL
        cvc.imeOptions = EditorInfo.IME_ACTION_DONE
        // Returning true marks the done action as handled, so only the submitted emission reacts
        // to it.
        cvc.setOnEditorActionListener { _, _, _ -> submitted.onNext(Unit); true }
    }

    /**
     * distinctUntilChanged drops repeats, so typing that keeps the form valid, or keeps it
     * invalid, emits nothing new.
     */
    fun isValid(): Observable<Boolean> = valid.distinctUntilChanged()

    fun formSubmitted(): Observable<Any> = submitted

    fun submit(): Observable<Response> {
        val error = invalidField()
        // Example: a complete form gives PAYMENT_CARD_NO_ERROR and the not-registered text. A
        // 10-digit number gives PAYMENT_CARD_NUMBER_ERROR and the invalid-card text.
        val message = if (error == PaymentCardErrorField.PAYMENT_CARD_NO_ERROR) R.string.registration_card_data_card_not_registered else R.string.registration_card_data_card_invalid
        return Observable.just(Response(false, true, context.getString(message), error))
    }

    fun invalidateCardNumberField(message: String?) { cardNumber.error = message }

    fun invalidateExpiryDateField(message: String?) { expiryDate.error = message }

    fun invalidateCvcField(message: String?) { cvc.error = message }

    private fun invalidField(): PaymentCardErrorField {
        // Non-digits are dropped first, so "4111 1111 1111 1111" counts as 16 digits and passes
        // the 12 to 19 range.
        val number = cardNumber.text.toString().filter { it.isDigit() }
        // After trimming, the whole text must be two digits, a slash and two digits: "07/26"
        // matches, while "7/26" and "07/2026" do not.
        val expiry = Regex("(\\d\\d)/(\\d\\d)").matchEntire(expiryDate.text.toString().trim())
        return when {
            // Checks run in field order and stop at the first failure, so with both a bad number
            // and a bad CVC only the number is reported.
            number.length !in 12..19 -> PaymentCardErrorField.PAYMENT_CARD_NUMBER_ERROR
            // Only the month is range-checked, 01 to 12: "00/30" and "13/30" fail, while any
            // two-digit year passes.
            expiry == null || expiry.groupValues[1].toInt() !in 1..12 -> PaymentCardErrorField.PAYMENT_CARD_EXPIRY_DATE_ERROR
            // The CVC is not trimmed and must be exactly three or four digits, so "123 " fails.
            !cvc.text.toString().matches(Regex("\\d{3,4}")) -> PaymentCardErrorField.PAYMENT_CARD_CVC_ERROR
            else -> PaymentCardErrorField.PAYMENT_CARD_NO_ERROR
        }
    }

    private fun field(hint: Int) = EditText(context).also {
        it.setHint(hint)
        it.isSingleLine = true
        it.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // An edit in any field re-checks the whole form, since validity depends on all
                // three.
                valid.onNext(invalidField() == PaymentCardErrorField.PAYMENT_CARD_NO_ERROR)
            }
        })
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
