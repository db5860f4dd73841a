/*
 * Wraps one benefit overview list model, built on its own FleetAPI instance, and passes through
 * that model's load call and result LiveData. It also keeps the benefit a screen picks, for the
 * screens that follow.
 */
package app.fragment.benefit

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.sysarel.feature_benefit.overview.BenefitOverviewListViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.benefit.AvailableBenefit
import com.sysarel.fleetapi.model.benefit.Benefit
import com.sysarel.fleetapi.model.benefit.CustomerBenefit

/**
 * The benefit screens' shared state, scoped to the activity: the offered and held benefits the
 * overview loads, and the one chosen there, which the detail, cancel and success screens show.
 */
class BenefitViewModel(application: Application) : AndroidViewModel(application) {

    private val overview = BenefitOverviewListViewModel(FleetAPI(application))

    val benefitDTOLiveData = overview.benefitDTOLiveData

    /**
     * Must be set through setBenefit before any read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var benefit: Benefit
        private set

    fun getBenefits() = overview.getBenefits()

    fun setBenefit(benefit: AvailableBenefit) {
        this.benefit = benefit
    }

    fun setBenefit(benefit: CustomerBenefit) {
        this.benefit = benefit
    }
}
