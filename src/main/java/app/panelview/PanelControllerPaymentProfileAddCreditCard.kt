/*
 * Runs a full-screen panel for adding a credit card through addCreditCardComponent, which is
 * seeded with the current user's email address. The panel registers on the event bus in onCreate
 * and unregisters in onDestroy. While registered, it passes each StripeSetupIntentEvent's request
 * code and Intent to the component. The component reports one result: an error shows an error
 * banner and closes the panel, and success shows a success banner and calls onMethodAdded.
 */
package app.panelview

import android.content.Intent
import app.AppEvent
import app.Events
import app.MainActivity
import app.R
import app.global.UserDataProvider
import app.injection.ApplicationModule
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import javax.inject.Inject
import kotlinx.android.synthetic.main.panel_content_add_credit_card.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PanelControllerPaymentProfileAddCreditCard : PanelController() {

    /**
     * Called only on success, and the panel stays open then. The default does nothing, so the
     * owner must assign this before the result arrives.
     */
    var onMethodAdded: () -> Unit = {}

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var userDataProvider: UserDataProvider

    override fun getLayoutRes(): Int = R.layout.panel_content_add_credit_card

    override fun getDisplayMode() = DisplayMode.FULL_SCREEN

    override fun onCreate() {
        super.onCreate()

        analytics.trackScreen("Add Payment Method - Credit Card")
        // Injection must come before bus.register and the userDataProvider read below, or the
        // lateinit fields throw.
        ApplicationModule.getAggregatorEntryPoint().inject(this)
        bus.register(this)

        useButterKnife = false
        getPanelTopbar().hide()

        // If there is no current user, person or email, null is passed to init.
        rootView?.addCreditCardComponent?.init(userDataProvider.currentUser?.person?.emailAddress)

        setupNavigation()
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Dismisses the panel through the activity's normal back handling.
     */
    fun close() = (rootView?.context as MainActivity).onBackPressed()

    private fun setupNavigation() {
        rootView?.run {
            addCreditCardButtonBack.setOnClickListener {
                close()
            }

            addCreditCardComponent.setResultCallback { error ->
                if (error != null) {
                    // When error.error is null, the generic default error string is used instead.
                    activity.showNotificationBanner(
                            message = error.error ?: resources.getString(R.string.default_error_message),
                            title = resources.getString(R.string.payment_profile_add_credit_card_error_banner_title),
                            bannerType = FleetBanner.BannerType.Error)

                    close()
                } else {
                    activity.showNotificationBanner(
                            message = resources.getString(R.string.payment_profile_add_credit_card_success_banner_message),
                            title = resources.getString(R.string.payment_profile_add_credit_card_success_banner_title))

                    // Success does not call close(), so dismissing the panel is up to
                    // onMethodAdded.
                    onMethodAdded()
                }
            }
        }
    }

    class PaymentSetupIntentEvent(val requestCode: Int, val data: Intent): AppEvent()

    /**
     * MAIN thread delivery is needed because the handler touches views. If rootView is already
     * gone, the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStripeSetupIntentEvent(event: Events.StripeSetupIntentEvent) {
        rootView?.addCreditCardComponent?.setupIntent(event.requestCode, event.data)
    }
}
