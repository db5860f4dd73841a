package com.sysarel.feature_benefit

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.test.core.app.ApplicationProvider
import app.injection.ViewModelFactory
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheet
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheetViewModel
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheet_GeneratedInjector
import com.sysarel.feature_select_payment_sheet.viewmodel.PaymentSelectionViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.benefit.CustomerBenefit
import com.sysarel.fleetapi.model.benefit.plan.AvailablePlan
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import com.sysarel.uikit.UiKitViewModel
import com.sysarel.uikit.shippedUiKit
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The benefit purchase sheet and its view model against the stand-in backend. It runs in a sandbox
 * of its own (instrumentedPackages sets it apart), so that the sheet's compositions cannot keep the
 * compose tests that follow from getting idle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BenefitPurchaseTest.HostApplication::class, instrumentedPackages = ["com.sysarel.feature_benefit"])
class BenefitPurchaseTest {

    /** An application whose component hands out the view models, as the app's component does. */
    class HostApplication : Application(), GeneratedComponentManager<Any> {
        var viewModels: Map<Class<*>, Provider<out ViewModel>> = emptyMap()

        private val component = object : GeneratedComponent, BenefitBottomSheet_GeneratedInjector,
            ViewModelFactory.ViewModelsEntryPoint {
            override fun injectBenefitBottomSheet(benefitBottomSheet: BenefitBottomSheet) = Unit
            override fun hiltViewModelMap(): Map<Class<*>, Provider<out ViewModel>> = viewModels
        }

        override fun generatedComponent(): Any = component
    }

    private val context = ApplicationProvider.getApplicationContext<HostApplication>()

    private val host = Robolectric.buildActivity(FragmentActivity::class.java)

    /** The sheet's compositions end with the activity, so that no recomposer outlives the test. */
    @After
    fun tearDown() {
        host.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopBackend()
    }

    @Test
    fun buyingThroughTheSheetReachesTheBackendAndARefusalComesBackAsItsError() {
        val activity = host.setup().get()
        startBackend(context)
        val api = FleetAPI(context)
        val uiKit = shippedUiKit()
        context.viewModels = mapOf<Class<*>, Provider<out ViewModel>>(
            BenefitBottomSheetViewModel::class.java to Provider { BenefitBottomSheetViewModel(api, uiKit) },
            PaymentSelectionViewModel::class.java to Provider { PaymentSelectionViewModel(api, uiKit) },
            UiKitViewModel::class.java to Provider { UiKitViewModel(uiKit) },
        )
        api.payment.addPaymentMethod(PaymentMethods(name = "Visa", gatewayId = 1, paymentType = PaymentTypes.CREDIT_CARD.paymentTypeId)).blockingGet()
        val method = api.payment.fetchPaymentMethods().blockingGet().data!!.single()
        val home = api.address.addresses.blockingGet().data!!.single()
        api.address.updateAddress(home.addressId, home.copy(paymentMethodId = method.id)).blockingGet()

        var bought = false
        val sheet = BenefitBottomSheet()
        sheet.arguments = BenefitBottomSheet.newBundle("Monthly plan", false)
        sheet.setOnSuccess { bought = true }
        sheet.show(activity.supportFragmentManager, null)
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = sheet.requireDialog()
        val confirm = { dialog.findViewById<FleetButton>(com.sysarel.feature_benefit.R.id.benefit_button_confirm) }
        waitFor { confirm()?.text == "Buy now" }
        assertEquals("Buy Monthly plan", dialog.findViewById<TextView>(com.sysarel.feature_benefit.R.id.benefit_title_text).text)

        confirm().performClick()
        waitFor { bought }
        assertEquals(listOf("Monthly plan"), api.benefit.benefits.blockingGet().data!!.customer.map { it.title })

        // The offer 1 is a pass: subscribing to it as a plan is refused.
        val viewModel = BenefitBottomSheetViewModel(api, uiKit)
        val results = mutableListOf<Resource<CustomerBenefit>>()
        viewModel.createBenefitLiveData.observeForever { results += it }
        viewModel.subscribe(AvailablePlan(1, "Day pass"), addressId = home.addressId)
        waitFor { results.any { it.status != Resource.Status.LOADING } }
        assertEquals(Resource.Status.ERROR, results.last().status)
        assertEquals("No plan 1", results.last().error!!.message)
    }
}
