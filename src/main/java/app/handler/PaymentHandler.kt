/*
 * Two flows share one set of subscriptions, which onDestroy clears, and both answer on the main
 * thread. The Payfort check needs init to have run first. The payment-method look-up brings its
 * own API and stores it for later calls.
 */
package app.handler

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sysarel.businesscomponents.payment.InvoicePayment
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.payment.payfort.PayfortPayment
import io.reactivex.disposables.CompositeDisposable

/**
 * Payment look-ups shared by the app: the payment method an address pays with, and the outcome of
 * a payment check, which the main screen shows as a banner. This object keeps a reference to an activity.
 */
@SuppressLint("StaticFieldLeak")
object PaymentHandler {

    private val notification = MutableLiveData<FleetError>()
    val notificationLiveData: LiveData<FleetError> = notification

    private val disposables = CompositeDisposable()
    private var fleetAPI: FleetAPI? = null
    private var activity: Activity? = null

    /** The activity the Payfort payment page answers (MainActivity, request code 54), and its API. */
    fun init(activity: Activity, fleetAPI: FleetAPI) {
        this.activity = activity
        this.fleetAPI = fleetAPI
    }

    /** Calls back with the address's payment method once the backend lists it; nothing without one. */
    fun getPaymentMethodForAddress(context: Context, fleetAPI: FleetAPI, address: Address, onResult: (PaymentMethods) -> Unit) {
        // The API passed here replaces the stored one, so a later checkAuthorizationPayment uses
        // it even before init.
        this.fleetAPI = fleetAPI
        // A default method id wins over paymentMethodId; with neither, nothing is requested and
        // onResult never runs.
        val wanted = address.defaultPaymentMethodId ?: address.paymentMethodId ?: return
        // onResult gets the first listed method with the wanted id; no match, no data or a failed
        // request leave it uncalled.
        disposables.add(
            fleetAPI.payment.fetchPaymentMethods().observeOnMain().subscribe(
                { response -> response.data?.firstOrNull { it.id == wanted }?.let(onResult) },
                { },
            )
        )
    }

    /**
     * Opens the Payfort payment page with the backend's Payfort setup: only the page's result, which MainActivity hands
     * to PayfortPayment, tells whether the invoice was paid. A setup that fails is reported on notificationLiveData.
     */
    fun checkAuthorizationPayment(invoicePayment: InvoicePayment) {
        // Without an API or an activity this returns without doing anything.
        val api = fleetAPI ?: return
        val activity = activity ?: return
        // An error that is not already a FleetError is wrapped with code 0 and its message, or an
        // empty one, so observers always get a FleetError; setValue is safe here because the
        // answer arrives on the main thread.
        disposables.add(
            api.payment.fetchPayfortSetup().observeOnMain().subscribe(
                { response -> PayfortPayment.open(activity, response.data?.accessCode, response.data?.merchantIdentifier) },
                { error -> notification.value = error as? FleetError ?: FleetError(0, error.message.orEmpty(), error = error) },
            )
        )
    }

    /**
     * clear disposes pending requests but leaves the composite usable for later ones.
     */
    fun onDestroy() = disposables.clear()
}
