package app.global

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.Events
import app.banner.map.BannerVerificationQueue
import app.banner.map.VerificationHandler
import app.communication.requests.CarReservationHandlingRequest
import app.communication.requests.UserRequest
import app.communication.responses.CarReservationHandlingResponse
import app.communication.responses.UserResponse
import app.model.Reservation
import app.model.UserAccount
import app.tracking.TrackingManager
import app.vehicle.dto.VehicleDTO
import com.sysarel.fleetapi.api.FleetAPI
import backend.BackendServer
import com.google.gson.JsonParser
import com.sysarel.fleetapi.common.UrlChangeHandler
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.persistence.AppDatabase
import com.sysarel.fleetapi.waitFor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app services against the stand-in backend: the session, the user refresh, deep links, the
 * legacy reservation request and the verification banners. Waits here (build/pending-tests) until
 * AggregatorEntryPoint and what it names compile; then it moves to src/test/java.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServicesTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var di: TestEntryPoint
    private var port = 0

    @Before
    fun setUp() {
        port = BackendServer.start(0)
        UrlChangeHandler.setUrl("http://127.0.0.1:$port/api/v4/", context)
        di = TestEntryPoint(context).apply { install() }
    }

    @After
    fun tearDown() {
        ApiConfiguration.clearAuthentication()
        BackendServer.stop()
    }

    private fun login(): UserAccount {
        val body = """{"email":"alex@example.com","password":"secret1"}""".toRequestBody("application/json".toMediaType())
        val request = Request.Builder().url("http://127.0.0.1:$port/api/v3/login").post(body).build()
        val json = OkHttpClient().newCall(request).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
        return UserAccount.fromJSON(json.getAsJsonArray("data")[0].toString())
    }

    @Test
    fun loginIsStoredRestoredAndClearedOnLogout() {
        val users = di.get<UserDataProvider>()
        CurrentUserViewModel()
        val account = login()
        di.bus.post(UserResponse().apply { statusCode = 200; user = account })
        assertTrue(users.isLoggedIn)
        assertEquals(account.accessTokenV4, ApiConfiguration.getAuthenticationToken())
        assertEquals(account.accessTokenV1, UserAccount.get(context).accessTokenV1)

        val restarted = UserDataProvider()
        restarted.tryLoginFromPersistedData()
        assertEquals(1L, restarted.currentUser?.userId)
        assertTrue(restarted.isLoggedIn)

        val database = AppDatabase.getDatabase(context)
        users.logOut()
        waitFor { AppDatabase.getDatabase(context) !== database }
        assertNull(UserAccount.get(context))
        assertNull(users.currentUser)
    }

    @Test
    fun userRefreshUpdatesTheCurrentUser() {
        val users = di.get<UserDataProvider>()
        val fresh = login()
        users.setCurrentUser(UserAccount(1, fresh.person.emailAddress, "Old", "Name", null, 1, null, fresh.accessTokenV1, fresh.accessTokenV4))
        assertEquals("Old", users.currentUser?.person?.firstName)
        UserRequest().requestUserDetail(users.currentUser!!)
        var refreshed: UserAccount? = null
        di.bus.register(object { @Subscribe fun on(e: Events.UserLogInEvent) { refreshed = e.user() } })
        waitFor { refreshed != null }
        assertEquals("Alex", users.currentUser?.person?.firstName)
        assertTrue(users.isLoggedIn)
    }

    @Test
    fun aDeepLinkToAVehicleOpensIt() {
        di.get<UserDataProvider>().setCurrentUser(login())
        val links = DeeplinkManager(di.get(), di.get(), context, TrackingManager(), di.get(), di.get(), di.get())
        links.attachDeeplink(Intent(Intent.ACTION_VIEW, Uri.parse("carsharing://select/car/101")))
        var shown: VehicleDTO? = null
        di.bus.register(object { @Subscribe fun on(e: Events.EventRequestPosition) { shown = e.vehicle } })
        links.processDeeplink()
        waitFor { shown != null }
        assertEquals(101L, shown!!.vehicle.vehicleId)
    }

    @Test
    fun aLegacyReservationDetailRequestIsAnsweredOnTheBus() {
        val users = di.get<UserDataProvider>()
        users.setCurrentUser(login())
        val fleet = di.get<FleetAPI>()
        val reservation = fleet.reservation.startReservation(1, 101, null).blockingGet()
        var answer: CarReservationHandlingResponse? = null
        di.bus.register(object { @Subscribe fun on(e: CarReservationHandlingResponse) { answer = e } })
        CarReservationHandlingRequest().updateReservation(reservation.reservationId!!)
        waitFor { answer != null }
        assertEquals(Reservation.CarReservationHandlingType.UpdateReservation, answer!!.requestType)
        assertEquals(reservation.reservationId, answer!!.reservationList.single().id)
        assertEquals(101L, answer!!.reservationList.single().carId)
    }

    @Test
    fun verificationBannersFollowTheUser() {
        val handler = di.get<VerificationHandler>()
        handler.setUiReady(true)
        handler.updateBannerAsync(UserAccount.fromJSON("""{"userId":1,"verificationStates":["email_unverified","user_blocked"]}"""))
        waitFor { BannerVerificationQueue.currentModel.value != null }
        assertEquals(listOf("user_blocked"), BannerVerificationQueue.currentModel.value!!.state)
        handler.updateBannerAsync(null)
        waitFor { BannerVerificationQueue.currentModel.value == null }
    }
}
