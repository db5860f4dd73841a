/*
 * Registers the payment view models in a Dagger map keyed by each view model's class and binds the
 * general ViewModelProvider.Factory type. It includes FleetApiModule so the graph also holds that
 * module's bindings. Adding a view model takes one more @Binds @IntoMap method with its own key.
 */
package com.sysarel.businesscomponents.di.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.businesscomponents.payment.PaymentViewModel
import com.sysarel.businesscomponents.payment.card.CardViewModel
import com.sysarel.businesscomponents.payment.methods.PaymentMethodListViewViewModel
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalViewModel
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory

import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

@Module(includes = [FleetApiModule::class])
abstract class PaymentViewModelModule {

    /**
     * Anything that asks for a plain ViewModelProvider.Factory gets
     * ViewModelFactory<PaymentViewModel>, whatever view model it wants to create.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<PaymentViewModel>): ViewModelProvider.Factory

    /**
     * Binds the constructor-injected view model into the multibound map under its own class. If
     * two methods use the same key, Dagger rejects the graph when it is built.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CardViewModel::class)
    internal abstract fun bindCardViewModel(viewModel: CardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PayPalViewModel::class)
    internal abstract fun bindPayPalViewModel(viewModel: PayPalViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentViewModel::class)
    internal abstract fun bindPaymentViewModel(viewModel: PaymentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentMethodListViewViewModel::class)
    internal abstract fun bindPaymentMethodListViewViewModel(viewModel: PaymentMethodListViewViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentProfilesViewModel::class)
    internal abstract fun bindPaymentProfilesViewModel(viewModel: PaymentProfilesViewModel): ViewModel

    /**
     * With a single value member, Dagger uses that value as the map key and turns the KClass into
     * a Class. RUNTIME retention keeps the annotation readable by reflection.
     */
    @MapKey
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ViewModelKey(val value: KClass<out ViewModel>)

}
