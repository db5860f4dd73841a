/*
 * Builds one Dagger graph from PaymentViewModelModule. It injects members into an existing
 * InvoicePayment and hands out typed ViewModelFactory instances for the payment view models.
 */
package com.sysarel.businesscomponents.di.payment

import com.sysarel.businesscomponents.payment.InvoicePayment
import com.sysarel.businesscomponents.payment.PaymentViewModel
import com.sysarel.businesscomponents.payment.card.CardViewModel
import com.sysarel.businesscomponents.payment.methods.PaymentMethodListViewViewModel
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalViewModel
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [PaymentViewModelModule::class])
interface PaymentComponent {

    /**
     * Fills the injected members of an InvoicePayment that already exists, so it must run before
     * that object uses them.
     */
    fun inject(invoicePayment: InvoicePayment)

    /**
     * Each of these getters returns a factory that Dagger builds from the bindings in this
     * component's modules.
     */
    fun getCardViewModelFactory(): ViewModelFactory<CardViewModel>

    fun getPayPalViewModelFactory(): ViewModelFactory<PayPalViewModel>

    fun getPaymentViewModelFactory(): ViewModelFactory<PaymentViewModel>

    fun getPaymentMethodListViewViewModelFactory(): ViewModelFactory<PaymentMethodListViewViewModel>

    fun getPaymentProfilesViewModelFactory(): ViewModelFactory<PaymentProfilesViewModel>
}
