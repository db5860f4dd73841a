/*
 * Builds the full banner list for a user and passes it, with the user's verification states, to
 * BannerVerificationQueue, which keeps the banners that match. Updates that come before
 * setUiReady(true) are only remembered in lastUser and replayed once the UI is ready. After the
 * verified banner's callback runs, a per-user flag in SharedPreferences makes later updates drop
 * the approved states.
 */
package app.banner.map

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import app.ActivityAccessor
import app.MainActivity
import app.banner.map.states.BannerAccountBlocked
import app.banner.map.states.BannerAccountUnverified
import app.banner.map.states.BannerAccountVerified
import app.banner.map.states.BannerLicenseRejected
import app.banner.map.states.BannerLicenseUnverified
import app.banner.map.states.BannerLicenseVerificationPending
import app.banner.map.states.BannerModel
import app.banner.map.states.BannerPaymentDeclined
import app.banner.map.states.BannerPaymentUnauthorized
import app.banner.map.states.BannerRegistrationIncomplete
import app.extension.getVerificationStateList
import app.global.UserDataProvider
import app.model.UserAccount
import app.pushnotification.PushNotificationWrapper
import com.sysarel.businesscomponents.payment.InvoicePayment
import com.sysarel.common.statusbar.StatusBarHandler
import com.sysarel.lib_logger.WunderLogger
import com.sysarel.uikit.UiKit
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Turns the user's verification states into the map's banners, once the map is ready. The
 * "verified" banner shows once per user. Each update tags the user for push with the states it
 * shows (the segment "verification").
 */
class VerificationHandler(
    private val activityAccessor: ActivityAccessor,
    private val log: WunderLogger,
    private val pushNotificationWrapper: PushNotificationWrapper,
    private val uiKit: UiKit,
    private val userDataProvider: UserDataProvider,
    private val sharedPreferences: SharedPreferences,
    private val statusBarHandler: StatusBarHandler,
    private val context: Context,
) {
    /**
     * The setter is private, so setUiReady is the only way to change it; BannerVerification reads
     * it before drawing.
     */
    var isUiReady = false
        private set

    /**
     * The last user asked for, kept so that setUiReady can replay it; it may be null.
     */
    private var lastUser: UserAccount? = null

    fun setUiReady(ready: Boolean) {
        isUiReady = ready
        // Falls back to the provider's current user when no update has come yet or the last one
        // was null.
        if (ready) updateBannerAsync(lastUser ?: userDataProvider.currentUser)
    }

    /** Banners for this user (none without one), on the main thread. */
    fun updateBannerAsync(user: UserAccount?) {
        lastUser = user
        // While not ready, only the user is stored; nothing is shown or tagged.
        if (!isUiReady) return
        MainScope().launch {
            // Approved states are dropped only once the flag is set: a list with
            // custom_verification_approved and one other state keeps only the other one.
            val states = user?.let { u -> u.getVerificationStateList().filterNot { it in VERIFIED && wasVerifiedShown(u) } }.orEmpty()
            // The segment value is the states joined by commas, and it is empty when there is no
            // user.
            pushNotificationWrapper.addSegment("verification" to states.joinToString(","))
            // With no user an empty list is submitted, which clears the queue and hides the
            // banner.
            BannerVerificationQueue.submit(if (user == null) emptyList() else banners(user), states)
            log.debug("Verification banner: " + BannerVerificationQueue.currentModel.value?.state)
        }
    }

    private fun banners(user: UserAccount): List<BannerModel> {
        // Each banner gets its own new show state.
        val shown = { mutableStateOf(false) }
        // Looked up at tap time, so a link does nothing unless a MainActivity is current at that
        // moment.
        val deeplinks = { (activityAccessor.getCurrentActivity() as? MainActivity)?.deeplinkManager }
        val openVerification = { deeplinks()?.openVideoVerification() ?: Unit }
        val openProfile = { deeplinks()?.openProfile() ?: Unit }
        val openRegistration = { deeplinks()?.openRegistration("") ?: Unit }
        return listOf(
            BannerAccountBlocked(uiKit, {}, shown()),
            BannerAccountUnverified(uiKit, {}, shown(), context),
            BannerAccountVerified(uiKit, { markVerifiedShown(user) }, shown(), context),
            BannerLicenseRejected(uiKit, {}, {}, shown(), openVerification, context),
            BannerLicenseUnverified(uiKit, {}, {}, shown(), openVerification, context),
            BannerLicenseVerificationPending(uiKit, {}, {}, shown(), context),
            BannerPaymentDeclined(uiKit, {}, shown(), openProfile, context),
            BannerPaymentUnauthorized(uiKit, {}, shown(), InvoicePayment(), context),
            BannerRegistrationIncomplete(uiKit, {}, shown(), openRegistration, context),
        )
    }

    /**
     * Keyed by the prefix plus the user id, so each user sees the verified banner separately.
     */
    private fun wasVerifiedShown(user: UserAccount) = sharedPreferences.getBoolean(KEY_VERIFIED_SHOWN + user.userId, false)

    /**
     * apply writes to disk asynchronously, and the in-memory value changes at once for the next
     * read.
     */
    private fun markVerifiedShown(user: UserAccount) =
        sharedPreferences.edit().putBoolean(KEY_VERIFIED_SHOWN + user.userId, true).apply()

    private companion object {
        const val KEY_VERIFIED_SHOWN = "verification_banner_verified_shown_"
        val VERIFIED = setOf("video_verification_approved", "custom_verification_approved")
    }
}
