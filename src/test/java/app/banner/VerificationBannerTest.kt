/*
 * Drives BannerVerificationQueue directly with one banner of each kind and a list of state names,
 * without starting the app. It loops while the queue's state is true, recording and dismissing the
 * current banner each time. Then it checks the labels, the dismiss callbacks and the emptied
 * queue, and finally that a new submit replaces what is shown.
 */
package app.banner

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.banner.map.BannerVerificationQueue
import app.banner.map.states.BannerAccountBlocked
import app.banner.map.states.BannerAccountUnverified
import app.banner.map.states.BannerAccountVerified
import app.banner.map.states.BannerPaymentDeclined
import app.banner.map.states.BannerRegistrationIncomplete
import com.sysarel.uikit.shippedUiKit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The map shows the banners of the user's verification states, highest priority first, one after another. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerificationBannerTest {

    @Test
    fun bannersFollowTheUsersStatesInPriorityOrder() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val uiKit = shippedUiKit()
        val dismissed = mutableListOf<String>()
        // Each banner's first callback records a name, which lets the dismissal order be checked
        // below.
        val banners = listOf(
            BannerRegistrationIncomplete(uiKit, { dismissed += "registration" }, mutableStateOf(false), {}, context),
            BannerAccountUnverified(uiKit, { dismissed += "email" }, mutableStateOf(false), context),
            BannerAccountVerified(uiKit, { dismissed += "verified" }, mutableStateOf(false), context),
            BannerPaymentDeclined(uiKit, { dismissed += "payment" }, mutableStateOf(false), {}, context),
            BannerAccountBlocked(uiKit, { dismissed += "blocked" }, mutableStateOf(false)),
        )

        // The states are given out of priority order, and the registration and verified banners
        // have no matching state here, so they never show.
        BannerVerificationQueue.submit(banners, listOf("email_unverified", "user_blocked", "payment_method_declined"))
        val shown = mutableListOf<String>()
        // Each pass dismisses one banner, and the loop ends once the queue's state turns false
        // after the last one.
        while (BannerVerificationQueue.state.value) {
            val banner = BannerVerificationQueue.currentModel.value!!
            // The current banner must also report itself as shown.
            assert(banner.showBanner.value)
            shown += banner.label
            BannerVerificationQueue.dismissCurrent()
        }

        // The expected order is blocked, then payment declined, then email pending, whatever order
        // the states were submitted in.
        assertEquals(
            listOf(
                "Your account is currently blocked.",
                context.getString(app.R.string.banner_user_verification_payment_method_declined_title),
                context.getString(app.R.string.banner_user_verification_email_verification_pending_title),
            ),
            shown,
        )
        // The callbacks ran in the same order, once each.
        assertEquals(listOf("blocked", "payment", "email"), dismissed)
        assertNull(BannerVerificationQueue.currentModel.value)

        // An approved video verification makes the verified banner current straight after submit,
        // with no dismiss in between.
        BannerVerificationQueue.submit(banners, listOf("video_verification_approved"))
        assertEquals(context.getString(app.R.string.banner_user_verification_success_title), BannerVerificationQueue.currentModel.value?.label)
        // Submitting no states clears the queue, so its state falls back to false.
        BannerVerificationQueue.submit(banners, emptyList())
        assertFalse(BannerVerificationQueue.state.value)
    }
}
