package app.api.wunder

import app.api.CardPaymentRegistration

/**
 * Card registration through Stripe; the DI entry point can inject it.
 */
class StripeCardPaymentRegistration : CardPaymentRegistration()
