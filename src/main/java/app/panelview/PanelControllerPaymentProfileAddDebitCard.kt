/*
 * Runs a full-screen panel for adding a direct-debit payment method through addDebitCardComponent,
 * which starts with the current user's email address. Bus registration lasts from onCreate to
 * onDestroy. During that time, StripeSetupIntentEvent request codes and Intents are handed to the
 * component. The component's single result callback chooses between two outcomes: a failure shows
 * an error banner and closes the panel, and success shows a banner and leaves closing to
 * onMethodAdded.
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
import kotlinx.android.synthetic.main.panel_content_add_debit_card.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PanelControllerPaymentProfileAddDebitCard : PanelController() {

    /**
     * Invoked only when the component reports no error. The empty default means nothing further
     * happens unless the owner sets it.
     */
    var onMethodAdded: () -> Unit = {}

    @Inject
    lateinit var bus: EventBus

    @Inject
    lateinit var userDataProvider: UserDataProvider

    override fun getLayoutRes(): Int = R.layout.panel_content_add_debit_card

    override fun getDisplayMode() = DisplayMode.FULL_SCREEN

    override fun onCreate() {
        super.onCreate()

        analytics.trackScreen("Add Payment Method - Direct Debit")
        // Fills bus and userDataProvider, so it has to precede both bus.register and the email
        // lookup.
        ApplicationModule.getAggregatorEntryPoint().inject(this)
        bus.register(this)

        useButterKnife = false
        getPanelTopbar().hide()

        // A missing user or email reaches init as null.
        rootView?.addDebitCardComponent?.init(userDataProvider.currentUser?.person?.emailAddress)

        setupNavigation()
    }

    override fun onDestroy() {
        bus.unregister(this)
        super.onDestroy()
    }

    /**
     * Goes back through MainActivity, the same as a system back press.
     */
    fun close() = (rootView?.context as MainActivity).onBackPressed()

    private fun setupNavigation() {
        rootView?.run {
            addDebitCardButtonBack.setOnClickListener {
                close()
            }

            addDebitCardComponent.apply {
                // The callback gets null on success and an error object on failure.
                setResultCallback { error ->
                    if (error != null) {
                        activity.showNotificationBanner(
                                message = error.error ?: resources.getString(R.string.payment_profile_add_direct_debit_error_message),
                                title = resources.getString(R.string.payment_profile_add_direct_debit_error_title),
                                bannerType = FleetBanner.BannerType.Error)

                        close()
                    } else {
                        activity.showNotificationBanner(
                                message = resources.getString(R.string.payment_profile_add_direct_debit_success_banner_message),
                                title = resources.getString(R.string.payment_profile_add_direct_debit_success_banner_title))

                        // The panel stays open after success.
                        onMethodAdded()
                    }
                }
            }
        }
    }

    class PaymentSetupIntentEvent(val requestCode: Int, val data: Intent): AppEvent()

    /**
     * Delivered on the main thread because it updates the component's views. It is a no-op once
     * rootView is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetupIntentEvent(event: Events.StripeSetupIntentEvent) {
        rootView?.addDebitCardComponent?.setupIntent(event.requestCode, event.data)
    }
}
