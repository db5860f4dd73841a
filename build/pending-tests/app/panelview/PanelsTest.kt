package app.panelview

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.ActivityAccessor
import app.Events
import app.R
import app.global.TestEntryPoint
import app.model.UserAccount
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.businesscomponents.payment.PaymentViewModel
import com.sysarel.core.data.repository.CustomerConfigurationImpl
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The side menu and the registration payment panel, shown by PanelFragment over a panel nav host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PanelsTest {

    /** The panel nav host's navigators, recording the destination without building its screen. */
    @Navigator.Name("fragment")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    class HostActivity : AppCompatActivity() {
        lateinit var factory: ViewModelProvider.Factory
        override val defaultViewModelProviderFactory get() = factory
    }

    private lateinit var context: Context
    private lateinit var app: TestEntryPoint
    private lateinit var activity: HostActivity
    private lateinit var navController: NavHostController
    private lateinit var panels: PanelFragment
    private lateinit var configuration: CustomerConfigurationImpl

    @Before
    fun setUp() {
        context = ApplicationProvider.getApplicationContext()
        startBackend(context)
        app = TestEntryPoint(context).apply { install() }
        configuration = app.get<CustomerConfiguration>() as CustomerConfigurationImpl

        val controller = Robolectric.buildActivity(HostActivity::class.java)
        activity = controller.get()
        activity.setTheme(R.style.AppTheme)
        activity.factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(PaymentViewModel(app.get()))!!
        }
        controller.setup()
        app.get<ActivityAccessor>().currentActivity = activity

        // As MainActivity lays out: the panel nav host, and PanelFragment in placeholder_menu.
        val host = FrameLayout(activity).apply { id = R.id.nav_host_fragment_panel }
        val placeholder = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(FrameLayout(activity).apply { addView(host); addView(placeholder) })
        navController = NavHostController(activity).apply {
            navigatorProvider.addNavigator(ScreenNavigator())
            setGraph(R.navigation.nav_graph_panel)
        }
        Navigation.setViewNavController(host, navController)
        panels = PanelFragment()
        activity.supportFragmentManager.beginTransaction().add(placeholder.id, panels, "MENU_FRAGMENT").commitNow()
        // MainActivity's handling of the back navigation the panels post.
        app.bus.register(object {
            @Subscribe
            fun onEventNavigateBack(event: Events.EventNavigateBack) = activity.onBackPressedDispatcher.onBackPressed()
        })
        activity.onBackPressedDispatcher.addCallback(activity) { panels.back() }
    }

    @After
    fun tearDown() {
        UserAccount.delete(context)
        stopBackend()
    }

    private fun signIn() = UserAccount.persist(context, UserAccount.fromJSON("""{"userId":7,"email":"alex@example.com","firstName":"Alex"}"""))

    private fun turnRemoteFlagsOn() {
        var fetched = false
        configuration.fetchRemoteConfig({ throw it }, { fetched = true })
        waitFor { fetched }
    }

    /** Opens the menu as the map's menu button does, and returns its entries by caption. */
    private fun openMenu(): Map<String, View> {
        PanelFragment.EventShow(PanelControllerMainMenu()).post()
        shadowOf(Looper.getMainLooper()).idle()
        val list = panels.requireView().findViewById<RecyclerView>(R.id.button_list)
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return (0 until adapter.itemCount).associate { i ->
            val item = adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView as PanelControllerMainMenuItem
            item.caption.text.toString() to item
        }
    }

    @Test
    fun menuButtonOpensTheMenuAndBackClosesIt() {
        assertFalse(panels.back())
        openMenu()
        assertTrue(PanelControllerMainMenu.IS_MENU_SHOWN)
        assertEquals(View.VISIBLE, panels.requireView().visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(PanelControllerMainMenu.IS_MENU_SHOWN)
        assertEquals(View.GONE, panels.requireView().visibility)
        assertFalse(panels.back())
    }

    @Test
    fun menuEntriesFollowTheUserAndTheRemoteFlags() {
        assertEquals(listOf("Log in", "Register"), openMenu().keys.toList())
        panels.back()

        signIn()
        assertEquals(listOf("Profile", "My reservations", "Log out"), openMenu().keys.toList())
        panels.back()

        turnRemoteFlagsOn()
        val entries = openMenu().keys
        assertTrue(entries.containsAll(listOf("Profile", "Payment profiles", "Memberships", "FAQ", "Privacy")))
        assertFalse(entries.contains("Log in"))
    }

    @Test
    fun eachEntryNavigatesToItsDestination() {
        val destinations = mapOf(
            "Log in" to R.id.loginFragment, "Register" to R.id.webFragment, "Profile" to R.id.webFragment,
            "Payment profiles" to R.id.paymentProfileOverviewFragment, "Memberships" to R.id.subscriptionOverview,
            "My reservations" to R.id.reservationHistoryFragment, "FAQ" to R.id.webFragment,
            "Info" to R.id.webFragment, "Imprint" to R.id.webFragment, "Privacy" to R.id.privacySettingsFragment,
        )
        turnRemoteFlagsOn()
        for (signedIn in listOf(false, true)) {
            if (signedIn) signIn()
            for (caption in openMenu().keys.filter { it in destinations }) {
                openMenu().getValue(caption).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals(caption, destinations.getValue(caption), navController.currentDestination!!.id)
                navController.popBackStack(R.id.basePanelFragment, false)
                panels.back()
            }
        }
    }

    @Test
    fun skipDialogOfTheRegistrationPaymentPanelLeavesOrStays() {
        PanelFragment.EventShow(PanelControllerRegistrationCardData()).post()
        shadowOf(Looper.getMainLooper()).idle()

        fun skipDialogButton(which: Int): View {
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("InfoDialog") as DialogFragment
            return (dialog.dialog as AlertDialog).getButton(which)
        }

        skipDialogButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, panels.requireView().visibility)

        skipDialogButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, panels.requireView().visibility)
        assertFalse(panels.back())
    }
}
