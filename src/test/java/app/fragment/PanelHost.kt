/*
 * Wraps the compose rule's MainActivity so panel tests can reach its panel navigation host, its
 * current screen and a logged-in state. Every property is read from rule.activity on each access,
 * so values stay correct after the activity is recreated. Callers are expected to log in, then
 * open a screen, then inspect screen. The top-level helpers idle the main looper and collect views
 * of a given type from a view tree.
 */
package app.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.MainActivity
import app.R
import app.communication.requests.UserRequest
import com.sysarel.fleetapi.waitFor
import org.robolectric.Shadows.shadowOf

/**
 * The started app's panel screens: MainActivity's nav_host_fragment_panel, navigated as the menu,
 * the map buttons and deep links do.
 */
class PanelHost(private val rule: AndroidComposeTestRule<*, MainActivity>) {
    val activity: MainActivity get() = rule.activity

    /**
     * Looked up anew on each call, so after recreation it returns the new activity's controller.
     */
    val navController: NavController get() = Navigation.findNavController(activity, R.id.nav_host_fragment_panel)

    /** The screen the panel shows. */
    val screen: Fragment
        get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_panel)!!.childFragmentManager.primaryNavigationFragment!!

    /** Opens a screen from the empty base panel (the first start opens the tutorial over it). */
    fun open(directions: NavDirections) {
        // Lets the app's start finish first, so its own navigation cannot land on top of the
        // screen opened here.
        rule.waitForIdle()
        // Passing false keeps the base panel and pops everything above it, such as the tutorial of
        // a first start.
        navController.popBackStack(R.id.basePanelFragment, false)
        navController.navigate(directions)
        // Runs the queued fragment transactions so the new screen's view exists when the caller
        // reads it.
        idle()
    }

    /** Logs the seed user in with the app's own login request, as the login screen does. */
    fun login() {
        rule.waitForIdle()
        // Uses the seed account's credentials and then polls until the app's user provider reports
        // the login.
        UserRequest().login("alex@example.com", "secret1")
        waitFor { activity.userDataProvider.isLoggedIn }
    }
}

/**
 * Runs only the tasks already due on the main looper and does not advance its clock.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * The result includes the view itself if it matches, in depth-first order.
 */
inline fun <reified T : View> View.all(): List<T> = descendants().filterIsInstance<T>()

/**
 * Pre-order traversal: a group with children A and B, where B holds C, yields [group, A, B, C]. A
 * plain view yields only itself.
 */
fun View.descendants(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).descendants() } } ?: emptyList())
