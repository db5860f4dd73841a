/*
 * Logs in, opens the subscription overview from the base panel, and walks its view-based screens
 * by collecting views of a type with all. It waits for the plans from the server, taps one to
 * reach the detail destination, and taps purchase twice quickly to check that only one bottom
 * sheet is added.
 */
package app.fragment

import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.MainActivity
import app.R
import app.StartedApplication
import backend.BackendServer
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheet
import com.sysarel.feature_benefit.detail.BenefitDetailView
import com.sysarel.feature_benefit.overview.BenefitOverviewListView
import com.sysarel.fleetapi.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The memberships: the overview lists the passes and plans on offer, a tap opens the detail, whose purchase opens the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartedApplication::class, instrumentedPackages = ["app"])
class BenefitScreensTest {

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = BackendServer.stop()

    @Test
    fun theOverviewListsPassesAndPlansAndATapOpensTheDetailWhosePurchaseOpensOneSheet() {
        val host = PanelHost(rule)
        host.login()
        host.open(BasePanelFragmentDirections.actionBasePanelFragmentToSubscriptionOverview())
        // The overview must hold exactly one list view, or single fails the test.
        val list = host.screen.requireView().all<BenefitOverviewListView>().single()
        // The plans load from the server asynchronously, so the first title is waited for before
        // the others are checked.
        waitFor { list.all<TextView>().any { it.text == "Monthly plan" } }
        assertTrue(list.all<TextView>().any { it.text == "Day pass" })

        list.all<TextView>().single { it.text == "Monthly plan" }.performClick()
        idle()
        // The tap must move the panel graph to the subscription detail.
        assertEquals(R.id.subscriptionDetail, host.navController.currentDestination?.id)
        val detail = host.screen.requireView().all<BenefitDetailView>().single()
        assertTrue(detail.all<TextView>().any { it.text == "Monthly plan" })

        // a quick double tap, before the first sheet is shown
        val purchase = detail.all<Button>().single { it.text == host.activity.getString(R.string.subscription_purchase_title) }
        purchase.performClick()
        purchase.performClick()
        idle()
        // The sheet is added to the current screen's child fragment manager, where exactly one is
        // expected.
        assertEquals(1, host.screen.childFragmentManager.fragments.filterIsInstance<BenefitBottomSheet>().size)
    }
}
