/*
 * Stand-in for the models of Stripe's Android SDK (payments-core): only what the app calls. See
 * com.stripe.android.Stripe for how a setup is answered.
 */
package com.stripe.android.model

class PaymentMethod(
    val id: String?,
    val type: Type?,
    val card: Card? = null,
    val sepaDebit: SepaDebit? = null,
    val ideal: Ideal? = null
) {
    enum class Type { Card, SepaDebit, Ideal, Bancontact, PayPal }

    class Card(val last4: String?)

    class SepaDebit(val country: String?, val last4: String?)

    class Ideal(val bank: String?)

    class BillingDetails(val email: String? = null, val name: String? = null)
}

/** The card brand a number starts with, as Stripe reads it from what was typed. */
enum class CardBrand(val displayName: String) {
    AmericanExpress("American Express"), Visa("Visa"), MasterCard("Mastercard"), Unknown("Unknown");

    companion object {
        /**
         * Only three brands are told apart, from the first two characters, so a single typed "4"
         * gives Unknown; the library also reads Visa from a lone 4, knows brands such as Discover
         * and JCB, and reads Mastercard's 2-series only from 2221 to 2720.
         */
        @JvmStatic
        fun fromCardNumber(cardNumber: String?): CardBrand = when (cardNumber.orEmpty().take(2)) {
            "34", "37" -> AmericanExpress
            in "40".."49" -> Visa
            in "51".."55", in "22".."27" -> MasterCard
            else -> Unknown
        }
    }
}

class SetupIntent(val clientSecret: String, val paymentMethod: PaymentMethod?) {
    val paymentMethodId: String? get() = paymentMethod?.id
}

class PaymentMethodCreateParams private constructor(
    val type: PaymentMethod.Type,
    val billingDetails: PaymentMethod.BillingDetails?,
    val card: PaymentMethod.Card? = null,
    val sepaDebit: PaymentMethod.SepaDebit? = null,
    val ideal: PaymentMethod.Ideal? = null
) {
    class Card private constructor(val number: String?, val cvc: String?, val expiryMonth: Int?, val expiryYear: Int?) {
        class Builder {
            private var number: String? = null
            private var cvc: String? = null
            private var expiryMonth: Int? = null
            private var expiryYear: Int? = null
            fun setNumber(number: String?) = apply { this.number = number }
            fun setCvc(cvc: String?) = apply { this.cvc = cvc }
            fun setExpiryMonth(expiryMonth: Int?) = apply { this.expiryMonth = expiryMonth }
            fun setExpiryYear(expiryYear: Int?) = apply { this.expiryYear = expiryYear }
            fun build() = Card(number, cvc, expiryMonth, expiryYear)
        }
    }

    class SepaDebit(val iban: String?)

    class Ideal(val bank: String?)

    companion object {
        /**
         * The resulting PaymentMethod.Card keeps only the number's last four digits and drops the
         * cvc and expiry, while the library sends the whole card to Stripe to create the method.
         */
        @JvmStatic
        fun create(card: Card, billingDetails: PaymentMethod.BillingDetails? = null) = PaymentMethodCreateParams(
            PaymentMethod.Type.Card, billingDetails, card = PaymentMethod.Card(card.number?.takeLast(4))
        )

        @JvmStatic
        fun create(sepaDebit: SepaDebit, billingDetails: PaymentMethod.BillingDetails) = PaymentMethodCreateParams(
            PaymentMethod.Type.SepaDebit, billingDetails,
            sepaDebit = PaymentMethod.SepaDebit(sepaDebit.iban?.take(2), sepaDebit.iban?.takeLast(4))
        )

        @JvmStatic
        fun create(ideal: Ideal, billingDetails: PaymentMethod.BillingDetails? = null) = PaymentMethodCreateParams(
            PaymentMethod.Type.Ideal, billingDetails, ideal = PaymentMethod.Ideal(ideal.bank)
        )

        @JvmStatic
        fun createBancontact(billingDetails: PaymentMethod.BillingDetails) =
            PaymentMethodCreateParams(PaymentMethod.Type.Bancontact, billingDetails)

        @JvmStatic
        fun createPayPal() = PaymentMethodCreateParams(PaymentMethod.Type.PayPal, null)
    }
}

class MandateDataParams(val type: Type) {
    sealed class Type {
        class Online(val ipAddress: String? = null, val userAgent: String? = null, val inferFromClient: Boolean = false) : Type() {
            companion object {
                @JvmField
                val DEFAULT = Online(inferFromClient = true)
            }
        }
    }
}

class ConfirmSetupIntentParams private constructor(
    val paymentMethodCreateParams: PaymentMethodCreateParams,
    val clientSecret: String,
    val mandateData: MandateDataParams?
) {
    companion object {
        @JvmStatic
        fun create(
            paymentMethodCreateParams: PaymentMethodCreateParams,
            clientSecret: String,
            mandateData: MandateDataParams? = null
        ) = ConfirmSetupIntentParams(paymentMethodCreateParams, clientSecret, mandateData)
    }
}
