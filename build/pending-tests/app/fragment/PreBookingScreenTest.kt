package app.fragment

import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.R
import app.global.LocationDataProvider
import app.global.UserDataProvider
import app.model.UserAccount
import app.prebooking.PreBookingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The pre-booking web page gets the logged-in user's token, and only a page of its own site does. */
@RunWith(RobolectricTestRunner::class)
@Config(application = PanelTestApp::class)
class PreBookingScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theBridgeHandsTheLoginTokenToThePreBookingSiteOnly() {
        val host = panelHost()
        val app = host.application as PanelTestApp
        app.put(LocationDataProvider())
        (app.instances[UserDataProvider::class.java] as UserDataProvider)
            .setCurrentUser(UserAccount.fromJSON("""{"userId":1,"accessTokenV1":"token-1","accessTokenV4":"token-4"}"""))
        val fragment = PreBookingFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        compose.waitForIdle()

        val webView = fragment.requireView().all<WebView>().single()
        val page = shadowOf(webView)
        assertEquals(host.getString(R.string.url_sub_web_rental), page.lastLoadedUrl)
        page.webViewClient.onPageStarted(webView, "https://elsewhere.example/", null)
        assertEquals(null, page.lastEvaluatedJavascript)
        page.webViewClient.onPageStarted(webView, host.getString(R.string.url_sub_web_rental) + "/trips", null)
        assertTrue(page.lastEvaluatedJavascript.contains("token-4"))
    }
}
