/*
 * Writes each emitted payment profile into the shared sheet model only while that model's payment
 * profile is still null, so an existing value is never replaced here.
 */
package app.renrilia

import com.sysarel.fleetapi.model.PaymentProfile
import kotlinx.coroutines.flow.FlowCollector

object PaymentProfileCollector : FlowCollector<PaymentProfile?> {

    override suspend fun emit(value: PaymentProfile?) {
        if (RenriLiaFragment.renriLiaModel.value?.paymentProfile?.value == null) {
            RenriLiaFragment.renriLiaModel.value?.paymentProfile?.value = value
        }
    }
}
