/*
 * Drives the payment-profile picker composable through the Compose test rule, with its view model
 * built by WithSheetViewModels on a FleetAPI bound to the local backend. Before composing, the
 * test makes a card the payment method of the seed user's only address, so the picker offers one
 * profile that pairs that address with that card. Showing the sheet for that address, waiting for
 * the card name and clicking the address row must report the pair back and hide the sheet.
 */
package com.sysarel.feature_select_payment_sheet

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.sysarel.feature_select_payment_sheet.sheet.SelectPaymentProfileSheet
import com.sysarel.feature_select_payment_sheet.sheet.SelectPaymentProfileSheetState
import com.sysarel.feature_vehicle_sheet.WithSheetViewModels
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentProfile
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import com.sysarel.uikit.shippedUiKit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The payment-profile picker with its view model against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectPaymentProfileSheetTest {

    /**
     * The rule owns the composition and the idle and wait helpers that the test uses to
     * synchronise with recomposition.
     */
    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopBackend()

    @Test
    fun pickingAProfileClosesThePickerAndReturnsIt() {
        startBackend(context)
        val api = FleetAPI(context)
        // blockingGet makes each setup call finish before the next one reads the data it wrote.
        api.payment.addPaymentMethod(PaymentMethods(name = "Visa", gatewayId = 1, paymentType = PaymentTypes.CREDIT_CARD.paymentTypeId)).blockingGet()
        val method = api.payment.fetchPaymentMethods().blockingGet().data!!.single()
        val home = api.address.addresses.blockingGet().data!!.single()
        // Pointing the address at the new method is what turns the address and the card into one
        // selectable payment profile.
        api.address.updateAddress(home.addressId, home.copy(paymentMethodId = method.id)).blockingGet()

        val state = SelectPaymentProfileSheetState()
        var picked: PaymentProfile? = null
        val uiKit = shippedUiKit()
        compose.setContent {
            // WithSheetViewModels hands the sheet a PaymentSelectionViewModel built on this api,
            // so it reads the backend data set up above.
            WithSheetViewModels(context, api, uiKit) {
                SelectPaymentProfileSheet(state, onPaymentProfileSelected = { picked = it }, onBannerError = { _, _ -> })
            }
        }
        // show is a suspend function. runOnIdle waits until composition has settled, and
        // runBlocking completes the call there.
        compose.runOnIdle { runBlocking { state.show(home.addressId) } }
        // The profile list loads over the network, so the card name appearing is the signal that
        // the rows are ready to click.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Visa")).fetchSemanticsNodes().isNotEmpty() }

        // The row is found by its address title, and clicking it is the selection.
        compose.onNodeWithText("Home").performClick()
        compose.waitUntil(10_000) { picked != null }
        assertEquals(method.id, picked!!.method.id)
        assertEquals(home.addressId, picked!!.address.addressId)
        // Picking a profile must also close the sheet. The test reads the underlying bottom-sheet
        // state instead of looking for hidden nodes.
        assertEquals(BottomSheetState.HIDDEN, state.wunderBottomSheetState.currentValue)
    }
}
