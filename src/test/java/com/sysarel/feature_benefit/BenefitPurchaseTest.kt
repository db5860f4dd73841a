/*
 * Runs the benefit sheet under Robolectric against the local BackendServer, which each test starts
 * and tearDown stops. The first test calls subscribe twice on the view model and collects every
 * Resource that createBenefitLiveData emits. The first call runs before the seed user's profile
 * has a card and the second runs after payHomeByCard. It then reloads the sheet data to check that
 * the bought pass is listed. The second test loads the bottom sheet into a real FragmentActivity,
 * recreates the activity and reads the title from the fragment that the FragmentManager restored.
 */
package com.sysarel.feature_benefit

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.StartedApplication
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheet
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheetViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.benefit.CustomerBenefit
import com.sysarel.fleetapi.model.benefit.pass.AvailablePass
import com.sysarel.fleetapi.model.benefit.pass.CustomerPass
import com.sysarel.fleetapi.model.benefit.plan.AvailablePlan
import com.sysarel.fleetapi.payHomeByCard
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import com.sysarel.uikit.shippedUiKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The benefit purchase sheet's view model against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BenefitPurchaseTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * stopBackend also clears the stored authentication, so the next test starts logged out even
     * if this one failed halfway.
     */
    @After
    fun tearDown() = stopBackend()

    @Test
    fun aPurchaseReachesTheBackendAndARefusalComesBackAsItsError() {
        startBackend(context)
        val api = FleetAPI(context)
        val viewModel = BenefitBottomSheetViewModel(api, shippedUiKit())
        val results = mutableListOf<Resource<CustomerBenefit>>()
        // observeForever delivers values without a lifecycle owner. The list keeps LOADING entries
        // as well, which is why the checks read last() rather than a fixed index.
        viewModel.createBenefitLiveData.observeForever { results += it }

        viewModel.subscribe(AvailablePass(1, "Day pass"), addressId = 1)
        // waitFor pumps the main looper until some non-loading value arrives. That value is the
        // final one, so last() is the outcome of the purchase.
        waitFor { results.any { it.status != Resource.Status.LOADING } }
        assertEquals(Resource.Status.ERROR, results.last().status)
        assertEquals("The payment profile has no payment method", results.last().error!!.message)

        // With a card now set as the home profile's payment method, the same subscribe call that
        // was just refused is expected to succeed.
        api.payHomeByCard()
        // Clearing drops the earlier ERROR entry, which would otherwise satisfy the next waitFor
        // at once.
        results.clear()
        viewModel.subscribe(AvailablePass(1, "Day pass"), addressId = 1)
        waitFor { results.any { it.status != Resource.Status.LOADING } }
        val bought = results.last().data!!
        assertTrue(bought is CustomerPass)

        // The empty observer keeps benefitData active while getBenefitData runs and its value is
        // polled.
        viewModel.benefitData.observeForever {}
        viewModel.getBenefitData()
        waitFor { viewModel.benefitData.value != null }
        val sheet = viewModel.benefitData.value!!.data!!
        assertEquals("Home", sheet.paymentProfileDTO!!.address.title)
        // The customer holds exactly one benefit, the pass bought above, so the list of ids must
        // equal that single id.
        assertEquals(listOf(bought.id), sheet.customerBenefits.map { it.id })
        assertTrue(sheet.availableBenefits.any { it is AvailablePlan && it.title == "Monthly plan" })
    }

    @Test
    @Config(application = StartedApplication::class, instrumentedPackages = ["app"])
    fun aSheetOpenedForABenefitShowsItAgainOnceItsScreenIsRecreated() {
        // setup() takes the activity through create, start and resume, so fragment transactions
        // can commit.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        BenefitBottomSheet().load(screen.get().supportFragmentManager, AvailablePass(1, "Day pass"))
        // The fragment transaction commits asynchronously, so the test waits for it instead of
        // reading the fragments at once.
        waitFor { screen.get().supportFragmentManager.fragments.isNotEmpty() }

        // recreate() destroys and rebuilds the activity. The FragmentManager restores the sheet
        // from saved state, and single() fails if none or two are present.
        screen.recreate()
        val sheet = screen.get().supportFragmentManager.fragments.single() as BenefitBottomSheet
        waitFor { sheet.view != null }
        // The title must come back from the restored state, because nothing loads the pass again
        // after recreation.
        assertEquals("Buy Day pass", sheet.requireView().findViewById<TextView>(R.id.benefit_title_text).text.toString())
    }
}
