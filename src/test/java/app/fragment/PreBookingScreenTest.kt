/*
 * Opens the pre-booking screen in the map's navigation host for a logged-in user. It then checks
 * the WebView's first URL and how the web client reacts to page starts. onPageStarted is called
 * directly on the client, so no page is loaded. A foreign host must get no JavaScript, while a
 * path under the site's URL must get a script that contains the user's v4 access token.
 */
package app.fragment

import android.webkit.WebView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.navigation.Navigation
import app.MainActivity
import app.R
import app.StartedApplication
import app.map.MapFragmentDirections
import app.prebooking.PreBookingFragment
import backend.BackendServer
import org.junit.After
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
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class PreBookingScreenTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun theBridgeHandsTheLoginTokenToThePreBookingSiteOnly() {
        val host = PanelHost(rule)
        host.login()
        val activity = host.activity
        // The map's pre-booking button opens it in the map's navigation host.
        Navigation.findNavController(activity, R.id.nav_host_fragment_map).navigate(MapFragmentDirections.actionMapFragmentToPreBookingFragment())
        rule.waitForIdle()
        // Reading the primary navigation fragment gives the screen that was just navigated to; the
        // cast fails if it is another one.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_map)!!
            .childFragmentManager.primaryNavigationFragment as PreBookingFragment

        // The screen must hold exactly one WebView.
        val webView = fragment.requireView().all<WebView>().single()
        val page = shadowOf(webView)
        val site = activity.getString(R.string.url_sub_web_rental)
        // The first load is the site URL from resources.
        assertEquals(site, page.lastLoadedUrl)
        // A page start on another host must not evaluate any JavaScript. Because nothing has been
        // evaluated at all, lastEvaluatedJavascript stays null.
        page.webViewClient.onPageStarted(webView, "https://elsewhere.example/", null)
        assertEquals(null, page.lastEvaluatedJavascript)
        // A path under the site's URL counts as the site, so the token script is evaluated there.
        page.webViewClient.onPageStarted(webView, "$site/trips", null)
        assertTrue(page.lastEvaluatedJavascript.contains(activity.userDataProvider.currentUser!!.accessTokenV4))
    }
}
