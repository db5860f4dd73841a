/*
 * Exercises the FleetAPI services directly against the local backend, with a fresh server and a
 * fresh FleetAPI for each test. It covers payment gateways and methods, a remote config fetch
 * through CustomerConfigurationImpl, and a refused reservation. Blocking calls use blockingGet.
 * Callback-based calls use waitFor, which pumps the main looper until the result has arrived.
 */
package com.sysarel.fleetapi

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sysarel.core.data.repository.CustomerConfigurationImpl
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.config.FleetConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The API layer against the stand-in backend, reached through the stored custom URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FleetApiTest {

    private lateinit var api: FleetAPI

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The backend must be started first, because FleetAPI reads the stored URL and token that
        // startBackend writes.
        startBackend(context)
        api = FleetAPI(context)
    }

    @After
    fun tearDown() = stopBackend()

    @Test
    fun paymentMethodsAreAddedListedAndDeleted() {
        // Looking a gateway up by provider name returns one gateway, whose id must equal the
        // enum's providerId.
        val stripe = api.payment.fetchPaymentGateways(PaymentGateways.STRIPE.providerName).blockingGet().data!!
        assertEquals(PaymentGateways.STRIPE.providerId, stripe.id)
        // Without a name, every gateway is listed, and the backend has two.
        assertEquals(2, api.payment.fetchPaymentGateways().blockingGet().data!!.size)

        api.payment.addPaymentMethod(
            PaymentMethods(name = "Visa", gatewayId = stripe.id, paymentType = PaymentTypes.CREDIT_CARD.paymentTypeId)
        ).blockingGet()
        val listed = api.payment.fetchPaymentMethods().blockingGet().data!!.single()
        assertEquals("Visa", listed.name)
        // A positive receiveTimestamp shows that the listed method was stamped when it was
        // received.
        assertTrue(listed.receiveTimestamp > 0)

        api.payment.deletePaymentMethods(listed.id!!).blockingGet()
        // After deleting by id, the seed user has no payment methods left.
        assertTrue(api.payment.fetchPaymentMethods().blockingGet().data!!.isEmpty())
    }

    @Test
    fun remoteConfigReplacesTheDefault() {
        // The configuration starts from a default FleetConfig(), which the fetch is expected to
        // replace.
        val configuration = CustomerConfigurationImpl(api, FleetConfig())
        var fetched: FleetConfig? = null
        // The error callback rethrows, and the success callback records the fetched config.
        configuration.fetchRemoteConfig({ throw it }, { fetched = it })
        waitFor { fetched != null }

        // A helmetCheckCount of 2 is the value the backend serves.
        assertEquals(2, fetched!!.vehicle.helmetCheckCount)
        // Both the stored property and the state flow must hold the same fetched object.
        assertEquals(fetched, configuration.remoteConfig)
        assertEquals(fetched, configuration.remoteConfigFlow.value)
    }

    @Test
    fun aRefusedReservationReachesTheCallerAsFleetError() {
        // The first reservation, for vehicle 101, must succeed. blockingGet throws otherwise.
        api.reservation.startReservation(1, 101, null).blockingGet()
        var result: Resource<Reservation>? = null
        // A second reservation for vehicle 102 goes through toResource, which reports the outcome
        // through a callback instead of throwing.
        api.reservation.startReservation(1, 102, null).toResource { result = it }
        waitFor { result != null }

        assertTrue(result is Resource.Error)
        // The refusal arrives as a Resource.Error carrying the backend's numeric error code.
        assertEquals(11117 /* VEHICLE_HAS_RUNNING_RESERVATION */, result!!.error!!.code)
    }
}
