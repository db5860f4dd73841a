/*
 * Holds the signed-in account in memory and mirrors it into state flows for active reservation,
 * default payment profile and a UserModel view. setCurrentUser is the central path: it refreshes
 * those flows, copies the user id and verification states into the shared RenriLia model, and then
 * either installs bearer tokens and persists the account or, when a token is missing, wipes stored
 * data and logs out. Bus events drive updates: a successful UserResponse replaces the account
 * while keeping known tokens, and an active-user change registers push segments. Injection and bus
 * registration happen in init.
 */
package app.global

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager

import app.Events
import app.communication.requests.UserRequest
import app.communication.responses.UserResponse
import app.extension.defaultAddress
import app.extension.verificationStateList
import app.extension.toUserAccount
import app.handler.PaymentHandler
import app.handler.TrackingDataHandler
import app.injection.ApplicationModule
import app.model.UserAccount
import app.pushnotification.PushNotificationWrapper
import app.renrilia.RenriLiaFragment

import com.sysarel.core.data.repository.UserRepository
import com.sysarel.core.data.repository.model.UserModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.configuration.Credential
import com.sysarel.fleetapi.model.PaymentProfile
import com.sysarel.fleetapi.model.User

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@Suppress("DEPRECATION")
@Deprecated("")
class UserDataProvider : UserRepository {
    private val scope = CoroutineScope(Dispatchers.IO)
    companion object {
        // A reservation id counts as active only when it is greater than this, so null, zero or
        // negative ids mean no reservation.
        private const val EMPTY_RESERVATION_ID = 0
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var api: FleetAPI

    @Inject
    lateinit var trackingDataHandler: TrackingDataHandler

    @Inject
    lateinit var pushNotification: PushNotificationWrapper

    var isInRegistrationProcess: Boolean = false

    private var _currentUser: UserAccount? = null
    override fun userHasActiveReservation(): StateFlow<Boolean> = _userHasActiveReservation
    private val _userHasActiveReservation = MutableStateFlow(false)

    private val _defaultPaymentProfile = MutableStateFlow<PaymentProfile?>(null)
    val defaultPaymentProfile = _defaultPaymentProfile.asStateFlow()

    /**
     * Each call builds a new flow from _user and shares it in scope; a null account maps to null,
     * and the name joins first and last name with one space. stateIn suspends until the first
     * value is available.
     */
    override suspend fun user(): Flow<UserModel?> {
        return _user.map { user ->
            user?.let {
                UserModel(
                    email = user.person.emailAddress,
                    phone = user.mobilePhone,
                    name ="${user.person.firstName} ${user.person.lastName}",
                    id = user.userId
                )
            }
        }.stateIn(scope)
    }

    private val _user = MutableStateFlow<UserAccount?>(null)

    init {
        // Must run before bus.register, because bus is lateinit and reading it before injection
        // throws.
        ApplicationModule.getAggregatorEntryPoint().inject(this)
        bus.register(this)
    }

    val isLoggedIn: Boolean
        get() {
            val user = currentUser
            // Both the V1 and V4 tokens must be non-empty; an account with only one token counts
            // as logged out.
            return user != null && !TextUtils.isEmpty(user.getAccessTokenV1()) && !TextUtils.isEmpty(
                user.getAccessTokenV4()
            )
        }

    val currentUser: UserAccount?
        get() = _currentUser

    fun setCurrentUser(userAccount: UserAccount?) {
        val address = userAccount?.defaultAddress
        // The payment lookup reports back through a callback, which writes only while _currentUser
        // is still this same instance, so a result for a replaced account is dropped. _currentUser
        // is assigned only below, so a result delivered before that assignment is discarded unless
        // this account was already current.
        if (address == null) _defaultPaymentProfile.value = null
        else PaymentHandler.getPaymentMethodForAddress(
            context,
            api,
            address
        ) { paymentMethods ->
            if (_currentUser === userAccount) _defaultPaymentProfile.value = PaymentProfile(address, paymentMethods)
        }
        _currentUser = userAccount

        val reservationId = userAccount?.reservationId

        // For example, reservationId 0 gives false and 42 gives true.
        _userHasActiveReservation.value = reservationId != null && reservationId > EMPTY_RESERVATION_ID

        val renriLiaModel = RenriLiaFragment.renriLiaModel.value
        renriLiaModel?.let {
            it.userId.value = currentUser?.userId
            it.userVerificationStates.value = currentUser?.verificationStateList.orEmpty()
        }

        // In the logged-out branch, logOut(true) runs, so calling setCurrentUser(null) also posts
        // a logout event.
        if (isLoggedIn) {
            _user.value = userAccount
            _currentUser?.accessTokenV1?.let {
                ApiConfiguration.setAuthentication(ApiConfiguration.ApiVersion.VERSION_3, Credential.AuthenticationType.BEARER, it)
            }
            _currentUser?.accessTokenV4?.let {
                ApiConfiguration.setAuthentication(authenticationToken = it)
            }
            UserAccount.persist(context, _currentUser)
        } else {
            _user.value = null
            UserAccount.delete(context)
            ApiConfiguration.clearAuthentication()
            logOut(true)
        }
    }

    /**
     * Restores the persisted account first, then requests fresh details, whose reply arrives in
     * onUserResponse.
     */
    fun tryLoginFromPersistedData() {
        setCurrentUser(UserAccount.get(context))
        _currentUser?.let {
            UserRequest().requestUserDetail(it)
        }
    }

    /**
     * Besides the shared reset, removes the push user id and the three segments that onLogin adds.
     */
    fun logOut() {
        logOut(true)

        // Remove all user data from push notifications
        pushNotification.setUserId(null)
        pushNotification.removeSegment("userId")
        pushNotification.removeSegment("locationId")
        pushNotification.removeSegment("zipCode")
    }

    /**
     * All state is reset whatever the flag is; the flag only controls whether the logout event is
     * posted.
     */
    private fun logOut(postLogoutEvent: Boolean) {
        UserAccount.delete(context)

        // Clear current user
        _user.value = null
        _currentUser = null
        _defaultPaymentProfile.value = null
        _userHasActiveReservation.value = false

        // Update vehicle sheet
        val renriLiaModel = RenriLiaFragment.renriLiaModel.value
        renriLiaModel?.let {
            it.userId.value = null
            it.userVerificationStates.value = emptyList()
            it.paymentProfile.value = null
        }

        if (postLogoutEvent) {
            bus.post(Events.UserLogOutEvent(null))
        }

        clearUserCookies()
    }

    /**
     * Copies values into the existing instance, so its identity is kept and a pending payment
     * callback still applies; setCurrentUser then refreshes flows and tokens, or logs out when
     * there is no current user.
     */
    fun updateCurrentUser(user: User?) {
        if (user != null && currentUser != null) {
            currentUser!!.copyValuesFrom(user.toUserAccount())
        }
        setCurrentUser(_currentUser)
    }

    fun clearUserCookies() {
        CookieManager.getInstance().removeAllCookies(null)
    }

    @Subscribe
    fun onUserResponse(response: UserResponse) {
        // Tokens missing from the response are filled from the current account and the API
        // configuration, so that isLoggedIn does not fail and log the user out. A failed response
        // posts an update event carrying the unchanged account.
        if (response.didSucceed()) {
            if (response.user.accessTokenV1 == null) {
                response.user.accessTokenV1 = currentUser?.accessTokenV1
            }

            if (response.user.accessTokenV4 == null) {
                response.user.accessTokenV4 = ApiConfiguration.getAuthenticationToken()
            }

            setCurrentUser(response.user)
            bus.post(Events.UserLogInEvent(currentUser))
        } else bus.post(
            Events.UserDataUpdateEvent(
                currentUser
            )
        )
    }

    @Subscribe
    fun onLogin(login: CurrentUserViewModel.EventActiveUserChanged) {
        if (currentUser != null) {
            // Uses the same segment names that logOut removes; nothing is registered while no user
            // is set.
            pushNotification.setUserId(currentUser!!.userId.toLong())
            pushNotification.addPrivateSegment(
                Pair("userId", currentUser!!.userId.toString()), trackingDataHandler.stripPrivateData()
            )
            pushNotification.addPrivateSegment(
                Pair("locationId", currentUser!!.locationId.toString()), trackingDataHandler.stripPrivateData()
            )
            pushNotification.addPrivateSegment(
                Pair("zipCode", currentUser!!.zipCodeOfDefaultAddress.toString()), trackingDataHandler.stripPrivateData()
            )
        }
    }
}
