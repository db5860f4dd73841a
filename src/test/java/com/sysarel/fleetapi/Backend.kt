/*
 * Test helpers that run the local BackendServer and point the app's API layer at it. startBackend
 * starts the server on a free port, stores its address through UrlChangeHandler and stores the
 * access token from a real login call in ApiConfiguration. A FleetAPI must therefore be created
 * after startBackend to reach the server. stopBackend undoes both steps. waitFor and await let
 * tests block on asynchronous work by pumping Robolectric's main looper with a 10-second limit.
 */
package com.sysarel.fleetapi

import android.content.Context
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.UrlChangeHandler
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.PaymentTypes
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/**
 * Starts the stand-in backend, points the app's base-URL setting at it and logs the seed user in
 * the way the app's v3 login does.
 */
fun startBackend(context: Context) {
    // Port 0 lets the server pick a free port and return it, so parallel or repeated runs do not
    // clash.
    val port = BackendServer.start(0)
    // The stored URL ends in "api/v4/", and loginSeedUser derives the v3 login address from it.
    UrlChangeHandler.setUrl("http://127.0.0.1:$port/api/v4/", context)
    // The token comes from the "accessTokenV4" field of the logged-in user object.
    ApiConfiguration.setAuthentication(loginSeedUser()["accessTokenV4"].asString)
}

/** Logs the seed user in on the stand-in the app's base-URL setting names, as the app's v3 login does; returns the user. */
fun loginSeedUser(): JsonObject {
    val body = """{"email":"alex@example.com","password":"secret1"}""".toRequestBody("application/json".toMediaType())
    // removeSuffix turns a base ending in "api/v4/" into the server root, so the request goes to
    // "api/v3/login" on the same host and port.
    val request = Request.Builder().url("${UrlChangeHandler.url!!.removeSuffix("api/v4/")}api/v3/login").post(body).build()
    // execute() is synchronous, and use closes the response. The user is the first element of the
    // "data" array.
    return OkHttpClient().newCall(request).execute().use { response ->
        JsonParser.parseString(response.body!!.string()).asJsonObject.getAsJsonArray("data")[0].asJsonObject
    }
}

/** Adds a card and makes it the payment method of the seed user's payment profile, as a user does before buying. */
fun FleetAPI.payHomeByCard() {
    // The card is added without a name or gateway. Only its type matters here.
    payment.addPaymentMethod(PaymentMethods(paymentType = PaymentTypes.CREDIT_CARD.paymentTypeId)).blockingGet()
    val home = address.addresses.blockingGet().data!!.single()
    // single() on both lists requires exactly one address and one payment method, so calling this
    // twice in one test would fail.
    address.updateAddress(home.addressId, home.copy(paymentMethodId = payment.fetchPaymentMethods().blockingGet().data!!.single().id)).blockingGet()
}

fun stopBackend() {
    // Authentication is cleared before the server stops, so code that runs afterwards has no
    // token.
    ApiConfiguration.clearAuthentication()
    BackendServer.stop()
}

/** Runs the main looper until the condition holds. */
fun waitFor(condition: () -> Boolean) {
    // Polling gives up 10 seconds after the first check.
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        // idle() runs the queued main-looper work, such as LiveData posts and observer calls. The
        // short sleep lets background threads progress between checks.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    // The condition is checked one last time, so a result that arrives just at the deadline still
    // passes.
    assertTrue("timed out", condition())
}

/**
 * Returns the first value delivered after subscribing. A LiveData that already holds a value hands
 * it over at once. The observer is removed again, so the LiveData is not left observed.
 */
fun <T> LiveData<T>.await(): T {
    val values = mutableListOf<T>()
    val observer = Observer<T> { values.add(it) }
    observeForever(observer)
    waitFor { values.isNotEmpty() }
    removeObserver(observer)
    return values.first()
}
