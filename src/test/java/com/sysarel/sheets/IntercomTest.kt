/*
 * Builds the support-chat wrapper with an in-test user repository and no chat keys, then opens its
 * home screen. The wrapper must emit a ShowError effect instead of opening the chat. The effect
 * collector starts before openIntercomHome is called, so the emission cannot be missed.
 */
package com.sysarel.sheets

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sysarel.connectionmonitor.NetworkStatusTracker
import com.sysarel.core.data.repository.UserRepository
import com.sysarel.core.data.repository.model.UserModel
import com.sysarel.feature_intercom.Intercom
import com.sysarel.feature_intercom.IntercomEffects
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Without its keys the support chat is not started, and opening it reports that to the user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IntercomTest {

    @Test
    fun openingTheChatWithoutKeysShowsAnError() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The repository always returns one logged-in user and reports that the user has no active
        // reservation.
        val users = object : UserRepository {
            override suspend fun user() = flowOf<UserModel?>(UserModel("alex@example.com", 1, "Alex", null))
            override fun userHasActiveReservation() = MutableStateFlow(false)
        }
        val intercom = Intercom(context, NetworkStatusTracker(context), users)
        intercom.init()
        // The Unconfined dispatcher starts collecting in this thread right away, so the collector
        // is waiting before openIntercomHome runs.
        val effect = async(Dispatchers.Unconfined) { intercom.effects.first() }
        intercom.openIntercomHome()
        // Idling the main looper runs any work the open call posted there before the effect is
        // awaited.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IntercomEffects.ShowError("The support chat is not available."), effect.await())
    }
}
