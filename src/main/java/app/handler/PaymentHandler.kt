package app.handler

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sysarel.businesscomponents.payment.InvoicePayment
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import io.reactivex.disposables.CompositeDisposable

/**
 * Payment look-ups shared by the app: the payment method an address pays with, and the outcome of
 * a payment check, which the main screen shows as a banner.
 */
object PaymentHandler {

    private val notification = MutableLiveData<FleetError>()
    val notificationLiveData: LiveData<FleetError> = notification

    private val disposables = CompositeDisposable()
    private var fleetAPI: FleetAPI? = null

    /** Calls back with the address's payment method once the backend lists it; nothing without one. */
    fun getPaymentMethodForAddress(context: Context, fleetAPI: FleetAPI, address: Address, onResult: (PaymentMethods) -> Unit) {
        this.fleetAPI = fleetAPI
        val wanted = address.defaultPaymentMethodId ?: address.paymentMethodId ?: return
        disposables.add(
            fleetAPI.payment.fetchPaymentMethods().observeOnMain().subscribe(
                { response -> response.data?.firstOrNull { it.id == wanted }?.let(onResult) },
                { },
            )
        )
    }

    /** Checks the user's payment methods again and reports SUCCESS, or the error, on notificationLiveData. */
    fun checkAuthorizationPayment(invoicePayment: InvoicePayment) {
        val api = fleetAPI ?: return
        disposables.add(
            api.payment.fetchPaymentMethods().observeOnMain().subscribe(
                { response -> notification.value = FleetError(0, "", if (response.data.isNullOrEmpty()) "FAILED" else "SUCCESS") },
                { error -> notification.value = error as? FleetError ?: FleetError(0, error.message.orEmpty(), error = error) },
            )
        )
    }

    fun onDestroy() = disposables.clear()
}
