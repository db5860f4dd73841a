/*
 * Connects GlobalBanner to a StatusBarHandler bound to the compose rule's activity window and
 * posts a timed error banner, then a permanent success banner. The main looper is advanced in
 * 5-second steps: the first step dismisses the first banner and shows the queued second, and the
 * next step leaves the permanent banner in place. Only the first banner's onDismiss runs.
 */
package com.sysarel.common

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import com.sysarel.common.statusbar.StatusBarHandler
import com.sysarel.uikit.shippedUiKit
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Global banners show one at a time in the order they came; each goes away by itself unless it is permanent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StatusBarHandlerTest {

    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun bannersQueueAndDismissThemselves() {
        val dismissed = mutableListOf<String>()
        // Initializing the handler touches the activity window, so the setup runs on the UI
        // thread.
        compose.runOnUiThread {
            GlobalBanner.init(StatusBarHandler(shippedUiKit()).apply { init(compose.activity.window) })
            GlobalBanner.showGlobalBanner("First", "one", GlobalBannerType.ERROR, onDismiss = { dismissed += "First" })
            GlobalBanner.showGlobalBanner("Second", "two", GlobalBannerType.SUCCESS, isPermanent = true, onDismiss = { dismissed += "Second" })
        }
        compose.onNodeWithText("First").assertExists()
        // The second banner waits in the queue while the first is shown.
        compose.onNodeWithText("Second").assertDoesNotExist()

        // Five seconds is long enough for a non-permanent banner to dismiss itself and let the
        // next one show.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        compose.onNodeWithText("First").assertDoesNotExist()
        compose.onNodeWithText("Second").assertExists()

        // Another five seconds does not remove the permanent banner, so its onDismiss never runs.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        compose.onNodeWithText("Second").assertExists()
        assertEquals(listOf("First"), dismissed)
    }
}
