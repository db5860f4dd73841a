package com.sysarel.businesscomponents.payment

/**
 * An invoice payment waiting for the customer's authorisation; the payment-unauthorized banner hands it
 * to the payment handler.
 */
class InvoicePayment
