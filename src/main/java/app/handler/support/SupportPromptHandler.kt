/*
 * Builds a support prompt from remote configuration and runs the action the user picks: a hotline
 * call, a mail chooser, the help web page, the damage report screen or Intercom. Creating an
 * instance injects its dependencies and starts an Intercom effects collector that turns error
 * effects into banners. show() then builds the filtered action list, wires the dialog's click
 * handler and either opens Intercom directly or shows the dialog. The user, activity and location
 * are lazy, so each instance keeps whatever values they had when first read.
 */
package app.handler.support

import android.content.Context
import androidx.core.app.ShareCompat
import androidx.navigation.Navigation
import app.ActivityAccessor
import app.R
import app.api.ApiAdapter
import app.features.CallFeature
import app.fragment.BasePanelFragmentDirections
import app.fragment.WebFragment
import app.global.CurrentUserViewModel
import app.global.LocationDataProvider
import app.global.TextProvider
import app.handler.DamageReportHandler
import app.injection.ApplicationModule
import app.tracking.AnalyticsWrapper
import app.tracking.TrackingManager
import app.renrilia.RenriLiaFragment
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.core.data.repository.CustomerConfiguration
import com.sysarel.customcomponents.dialog.ActionDialog
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.feature_intercom.Intercom
import com.sysarel.feature_intercom.IntercomEffects
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SupportPromptHandler {

    companion object {
        /**
         * Fragment tag under which the dialog is added to the activity's fragment manager.
         */
        private const val TAG = "SUPPORT_DIALOG_TAG"

        /** The collector of the latest handler; a new handler cancels the one before it. */
        private var effectsCollector: Job? = null
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var activityAccessor: ActivityAccessor

    @Inject
    lateinit var api: ApiAdapter

    @Inject
    lateinit var currentUserViewModel: CurrentUserViewModel

    @Inject
    lateinit var locationDataProvider: LocationDataProvider

    @Inject
    lateinit var textProvider: TextProvider

    @Inject
    lateinit var analytics: AnalyticsWrapper

    @Inject
    lateinit var trackingManager: TrackingManager

    @Inject
    lateinit var remoteConfig: CustomerConfiguration

    @Inject
    lateinit var callFeature: CallFeature

    @Inject
    lateinit var intercom: Intercom

    /**
     * Read once on first access and never refreshed, so a user who signs in or out later is not
     * seen by this instance.
     */
    private val user by lazy { currentUserViewModel.currentUser }
    /**
     * If this is null on first read, it stays null for this instance and show() never displays
     * anything.
     */
    private val activity by lazy { activityAccessor.currentActivity }

    /**
     * Derived from the lazily captured user, so it belongs to the user as they were at first read.
     */
    private val userLocation by lazy { locationDataProvider.getUserLocation(user) }

    private var dialog: ActionDialog? = null

    /**
     * Each instance starts its own collector here and cancels the previous instance's. Intercom
     * errors reach the user only while that collector runs.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    init {
        // Must run before the collector below starts, because intercom and context are lateinit
        // and reading them earlier would throw.
        ApplicationModule.getAggregatorEntryPoint().inject(this)

        // Stops the previous instance's collector so only one collector shows banners, even after
        // several handlers have been created.
        effectsCollector?.cancel()
        effectsCollector = scope.launch {
            // Runs on the IO dispatcher until it is cancelled. Only ShowError effects are acted on
            // and all other effects are ignored.
            intercom.effects.collect { effect ->
                if (effect is IntercomEffects.ShowError) {
                    GlobalBanner.showGlobalBanner(
                        label = context.getString(R.string.alert_error_title),
                        subline = effect.message,
                        type = GlobalBannerType.ERROR
                    )
                }
            }
        }
    }

    fun show() {
        // Without an activity, no action list or dialog is built at all.
        if (activity != null) {

            val actionList = getActionList()

            dialog = ActionDialog(
                context.getString(R.string.support_alert_info),
                context.getString(R.string.support_alert_button_dismiss),
                context.colorRes(R.color.foreground_primary),
                context.colorRes(R.color.primary),
                actionList
            )
            // Unknown codes resolve to null, so they skip tracking and fall through to the else
            // branch without doing anything.
            dialog?.setOnItemClick { action ->
                val code = SupportAction.resolve(action)?.code
                // Both trackers record the code before the action runs, so each click is tracked
                // even if its action later does nothing.
                code?.apply {
                    analytics.trackContactSupport(code)
                    trackingManager.trackUiContactSupport(code)
                }
                when (SupportAction.resolve(action)) {
                    SupportAction.HOTLINE -> {
                        callFeature.callServiceHotline()
                    }
                    SupportAction.MAIL -> {
                        sendSupportMail()
                    }
                    SupportAction.FAQ -> {
                        // Navigates inside the panel's nav host to the web fragment with the HELP
                        // destination.
                        activity?.apply {
                            Navigation.findNavController(this, R.id.nav_host_fragment_panel).safelyNavigate(
                                BasePanelFragmentDirections.actionBasePanelFragmentToWebFragment(
                                    destination = WebFragment.Destination.HELP
                                )
                            )
                        }
                    }
                    SupportAction.DAMAGE_REPORT -> {
                        // Reads the user, a fresh current activity and the vehicle again at click
                        // time. If any of them is now null the click does nothing, even though the
                        // list filter checked them when the dialog was built.
                        user?.let { account ->
                            activityAccessor.currentActivity?.let { currentActivity ->
                                RenriLiaFragment.renriLiaModel.value?.vehicle?.value?.let { vehicle ->
                                    Navigation.findNavController(
                                        currentActivity,
                                        R.id.nav_host_fragment_panel
                                    ).safelyNavigate(
                                        BasePanelFragmentDirections.actionBasePanelFragmentToDamageReportFragment(
                                            DamageReportHandler(
                                                vehicle,
                                                account
                                            )
                                        )
                                    )
                                }
                            }
                        }
                    }
                    SupportAction.INTERCOM -> {
                        openIntercom()
                    }
                    else -> Unit
                }
            }

            // Intercom as the only available action opens directly without the dialog
            if (
                actionList.isNotEmpty()
                && actionList.first().first == SupportAction.INTERCOM.code
                && actionList.size == 1
            ) {
                openIntercom()
            } else {
                // activity was checked above and, being lazy, has the same value here, so the !!
                // does not throw.
                dialog?.show(activity!!.supportFragmentManager, TAG)
            }
        }
    }

    private fun openIntercom() {
        intercom.openIntercomHome()
    }

    /**
     * Keeps the order given by remote configuration and drops each action whose requirement is
     * unmet. FAQ has no requirement and passes through else. Each pair is (code, label): the code
     * drives resolve on click and the Intercom-only check in show(). Example: config [Hotline,
     * Mail, Intercom] with an empty email gives [(Hotline, call label), (Intercom, Intercom
     * label)].
     */
    private fun getActionList(): List<Pair<String, String>> {
        return remoteConfig.remoteConfig.support.alertActions
            .filter { code ->
                when {
                    code == SupportAction.DAMAGE_REPORT.code -> {
                        // Damage report needs the feature flag, a user and a vehicle in the shared
                        // RenriLia model, all checked when the list is built.
                        remoteConfig.remoteConfig.app.damageReport && user != null && RenriLiaFragment.renriLiaModel.value?.vehicle?.value != null
                    }
                    code == SupportAction.HOTLINE.code -> {
                        remoteConfig.remoteConfig.support.serviceHotlineNumber.isNotEmpty()
                    }
                    code == SupportAction.MAIL.code -> {
                        remoteConfig.remoteConfig.support.email.isNotEmpty()
                    }
                    code == SupportAction.INTERCOM.code -> {
                        // Intercom is offered only when both resource strings are non-empty.
                        context.getString(R.string.intercom_app_id).isNotEmpty()
                                && context.getString(R.string.intercom_api_key).isNotEmpty()
                    }
                    else -> true
                }
            }
            .map { code ->
                when {
                    code == SupportAction.DAMAGE_REPORT.code -> {
                        Pair(
                            SupportAction.DAMAGE_REPORT.code,
                            context.getString(R.string.support_alert_button_damage_report)
                        )
                    }
                    code == SupportAction.HOTLINE.code -> {
                        Pair(
                            SupportAction.HOTLINE.code,
                            context.getString(R.string.support_alert_button_call)
                        )
                    }
                    code == SupportAction.MAIL.code -> {
                        Pair(
                            SupportAction.MAIL.code,
                            context.getString(R.string.support_alert_button_mail)
                        )
                    }
                    code == SupportAction.FAQ.code -> {
                        Pair(
                            SupportAction.FAQ.code,
                            context.getString(R.string.support_alert_button_faq)
                        )
                    }
                    code == SupportAction.INTERCOM.code -> {
                        Pair(
                            SupportAction.INTERCOM.code,
                            context.getString(R.string.support_alert_button_intercom)
                        )
                    }
                    else -> {
                        Pair("", "")
                    }
                }
            }
    }

    /**
     * Starts from the configured support email and switches to the location's support mail when
     * there is a user, a location, and that mail is non-empty. Example: config "a" with location
     * mail "b" gives "b", but with an empty location mail it gives "a".
     */
    private fun getSupportMail(): String? {
        var recipient: String? = remoteConfig.remoteConfig.support.email
        if (user != null && userLocation != null && !userLocation?.supportMail.isNullOrEmpty()) {
            recipient = userLocation?.supportMail
        }
        return recipient
    }

    /**
     * Uses the accessor's current activity, not the lazy one, and does nothing when it is null.
     * The rfc822 type limits the chooser to mail apps, and a null recipient becomes an empty
     * string. The body template depends on whether a user is present, and setUser fills it with
     * that user.
     */
    private fun sendSupportMail() {
        activityAccessor.currentActivity?.apply {
            ShareCompat.IntentBuilder
                .from(this)
                .setType("message/rfc822")
                .addEmailTo(getSupportMail().orEmpty())
                .setSubject(textProvider.getStr(R.string.support_mail_predefined_subject))
                .setText(
                    textProvider
                        .get(
                            if (this@SupportPromptHandler.user != null) {
                                R.string.support_mail_predefined_body_registered
                            } else {
                                R.string.support_mail_predefined_body_unregistered
                            }
                        )
                        .setUser(this@SupportPromptHandler.user)
                        .toString()
                )
                .startChooser()
        }
    }

    /**
     * Codes must match the strings in remote configuration exactly, because both filtering and
     * click dispatch compare against them.
     */
    enum class SupportAction(val code: String) {
        HOTLINE("Hotline"),
        MAIL("Mail"),
        FAQ("Faq"),
        DAMAGE_REPORT("DamageReport"),
        INTERCOM("Intercom");

        companion object {
            /**
             * Linear, case-sensitive scan over all values. It returns null for any string that
             * matches no code, including an empty one.
             */
            fun resolve(code: String): SupportAction? {
                for (item in values()) {
                    if (code == item.code) {
                        return item
                    }
                }
                return null
            }
        }
    }
}
