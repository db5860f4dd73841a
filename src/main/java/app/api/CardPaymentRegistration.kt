/*
 * Open base class whose only member is the enum of card fields an error can point at.
 */
package app.api

/**
 * Registering a payment card: which card field the backend rejected, if any.
 */
open class CardPaymentRegistration {

    enum class PaymentCardErrorField {
        PAYMENT_CARD_NUMBER_ERROR,
        PAYMENT_CARD_EXPIRY_DATE_ERROR,
        PAYMENT_CARD_CVC_ERROR,
        /**
         * Marks that no card field is at fault.
         */
        PAYMENT_CARD_NO_ERROR,
    }
}
