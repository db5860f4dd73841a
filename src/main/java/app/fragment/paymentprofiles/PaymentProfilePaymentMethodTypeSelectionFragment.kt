/*
 * Lets the user pick a payment method type and either opens the matching add-method screen or
 * starts the in-place flow for that type, then moves on once a method is stored. Item clicks go
 * through navigateToPaymentMethodTypeCreation. It either navigates to the add-card or add-SEPA
 * screens or calls a handle* method. That method shows the loading view, starts a payment helper
 * and waits for its callback. Every success path, including the one for a METHOD_ADDED flag set by
 * the add screens, ends in navigateNext. The activity-scoped view model carries the email and the
 * registration flag across these steps. onActivityResult forwards results to whichever helpers
 * have been created.
 */
package app.fragment.paymentprofiles

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.R
import app.banner.global.GlobalBanner
import app.banner.global.GlobalBannerType
import app.databinding.FragmentPaymentProfilePaymentMethodTypeSelectionBinding
import app.fragment.BasePanelFragment

import com.sysarel.businesscomponents.payment.card.CreateBancontactPayment
import com.sysarel.businesscomponents.payment.card.CreateIdealPayment
import com.sysarel.businesscomponents.payment.card.CreatePaypalPayment
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler
import com.sysarel.common.util.navigation.safelyNavigate
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showAlert
import com.sysarel.fleetapi.common.UrlChangeHandler
import com.sysarel.fleetapi.model.PaymentGateway
import com.sysarel.fleetapi.model.PaymentGateways
import com.sysarel.fleetapi.model.PaymentTypes

import io.reactivex.disposables.CompositeDisposable

import java.net.URL
import java.util.Locale

class PaymentProfilePaymentMethodTypeSelectionFragment : BasePanelFragment(R.layout.fragment_payment_profile_payment_method_type_selection) {

    companion object {
        /**
         * Logged both when a clicked item has no type id and when the id matches no known payment
         * type.
         */
        @Deprecated("Only kept as the log message for unknown payment methods")
        const val INVALID_METHOD_TYPE = "Unknown payment method was selected to proceed"

        /**
         * Appended after the scheme and authority, followed by the device language code.
         */
        private const val PAYMENT_AUTH_COMPLETE_SEGMENT = "/payment-auth-complete?lang="

        private const val PROTOCOL_SEGMENT = "://"

        /** Set on this screen's back-stack entry by the add-card and add-SEPA screens once their method is stored. */
        const val METHOD_ADDED = "paymentMethodAdded"
    }

    private val navArgs: PaymentProfilePaymentMethodTypeSelectionFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so any other fragment of the same activity that requests this class
     * gets the same instance, with the same email and registration flag.
     */
    private val viewModel: PaymentProfileViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PaymentProfileViewModel::class.java)
    }

    private val subscriptions = CompositeDisposable()

    /**
     * The three helper fields outlive the call that creates them so that onActivityResult can hand
     * activity results back to them.
     */
    private var idealCreatePayment: CreateIdealPayment? = null

    private var paypalPayment: CreatePaypalPayment? = null

    private var bancontactPayment : CreateBancontactPayment? = null

    private lateinit var binding: FragmentPaymentProfilePaymentMethodTypeSelectionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Add Payment Method")
        // A null argument leaves any email already held by the shared view model untouched.
        navArgs.userEmail?.let {
            viewModel.userEmail = it
        }
        viewModel.isRegistration = navArgs.isRegistration
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(FragmentPaymentProfilePaymentMethodTypeSelectionBinding.bind(view)) {
            // The Google Pay button only exists in the flow when the config flag is on. Its
            // subject emits a success Boolean that goes straight to handleGooglePay.
            if (localConfig.isShortNativeRegistrationGooglePayEnabled){
                paymentMethodTypeSelectionPaymentButton.show()
                paymentMethodTypeSelectionPaymentButton.init()
                subscriptions.add(paymentMethodTypeSelectionPaymentButton.sendPaymentDataSubject.subscribe {
                    handleGooglePay(it)
                })
            }else {
                paymentMethodTypeSelectionPaymentButton.hide()
            }

            paymentMethodTypeSelectionButtonBack.apply {
                // During registration the back button is hidden, and the system back press below
                // is also swallowed.
                if (viewModel.isRegistration) {
                    hide()
                } else {
                    show()
                }
            }

            paymentMethodTypeSelectionButtonBack.setOnClickListener { back() }

            paymentMethodTypeSelection.apply {
                setOnItemClick {
                    val paymentTypeId = it.paymentType.paymentTypeId
                    // Only a null result counts as a failure here. The handle* branches return
                    // Unit and so never trigger this log; only a null from the navigation or
                    // logging branch does.
                    if (paymentTypeId == null || navigateToPaymentMethodTypeCreation(paymentTypeId, it.paymentGateway) == null) {
                        log.error(INVALID_METHOD_TYPE)
                    }
                }
            }.load()

            // Assigned after the click listener is set. The handlers that use it only run on a
            // click, which comes after this point.
            binding = this

            findNavController().currentBackStackEntry?.savedStateHandle?.run {
                // The add-card and add-SEPA screens set this flag. remove both reads and clears
                // it, so only a true value navigates and a later observer on a recreated view does
                // not navigate twice.
                getLiveData<Boolean>(METHOD_ADDED).observe(viewLifecycleOwner) { if (remove<Boolean>(METHOD_ADDED) == true) navigateNext() }
            }

            // The enabled callback intercepts every back press. During registration it does
            // nothing, so back is blocked; otherwise it asks before skipping.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                if (!viewModel.isRegistration) {
                    showSkipAlert(view)
                }
            }
        }
    }

    private fun navigateToPaymentMethodTypeCreation(
        paymentTypeId: Long,
        paymentGateway: PaymentGateway
    ): Any? = when (paymentTypeId) {
        // Card and direct-debit types leave this screen; their screens report back through the
        // METHOD_ADDED flag.
        PaymentTypes.CREDIT_CARD.paymentTypeId -> findNavController().safelyNavigate(R.id.action_paymentProfilePaymentMethodTypeSelection_to_paymentProfileAddCreditCard)
        PaymentTypes.DIRECT_DEBIT.paymentTypeId -> findNavController().safelyNavigate(R.id.action_paymentProfilePaymentMethodTypeSelection_to_paymentProfileAddDebitCard)
        PaymentTypes.PAYPAL.paymentTypeId -> {
            // Only a gateway matching the Braintree provider id takes the Braintree path; any
            // other gateway falls through to the Stripe-based helper.
            if(paymentGateway.id == PaymentGateways.BRAINTREE.providerId ) handlePayPalBraintree()
            else handlePayPalStripe()
        }
        PaymentTypes.IDEAL.paymentTypeId -> handleIdeal()
        PaymentTypes.BANCONTACT.paymentTypeId -> handleBancontact()
        else -> log.error(INVALID_METHOD_TYPE)
    }

    /**
     * The callback checks the method and the exception separately. With a method it shows the
     * success banner and navigates; with an exception it shows the error banner and stays.
     * Progress is hidden in either case.
     */
    private fun handleIdeal() {
        binding.loadingView.showProgress()
        idealCreatePayment = CreateIdealPayment(this)
        idealCreatePayment?.setResultCallback { exception, paymentMethod ->
            binding.loadingView.hideProgress()
            if (paymentMethod != null) {
                GlobalBanner.showGlobalBanner(
                    subline = getString(R.string.payment_profile_add_ideal_success_banner_message),
                    label = getString(R.string.payment_profile_add_ideal_success_banner_title),
                    type = GlobalBannerType.SUCCESS
                )
                navigateNext()
            }
            if (exception != null){
                GlobalBanner.showGlobalBanner(
                    subline = getString(R.string.payment_profile_add_ideal_error_banner_message),
                    label = getString(R.string.payment_profile_add_ideal_error_banner_title),
                    type = GlobalBannerType.ERROR
                )
            }
        }
        // The name comes from the current profile's address when a profile exists, else from the
        // navigation argument, else an empty string. A first name Ana and last name Lee give "Ana
        // Lee".
        val idealPaymentName = viewModel.currentPaymentProfileDTO?.run { "${address.firstName} ${address.lastName}" } ?: navArgs.userName
        idealCreatePayment?.createIdealPayment(viewModel.userEmail, idealPaymentName ?: "", stripePaymentAuthCompleteURL())
    }

    private fun handleGooglePay(isSuccess: Boolean) {
        // Only a true value navigates onward; false shows the error banner and keeps the user on
        // this screen.
        when (isSuccess) {
            true -> {
                GlobalBanner.showGlobalBanner(
                    subline = getString(R.string.payment_profile_add_google_pay_success_banner_message),
                    label = getString(R.string.payment_profile_add_google_pay_success_banner_title),
                    type = GlobalBannerType.SUCCESS
                )
                navigateNext()
            }
            false -> {
                GlobalBanner.showGlobalBanner(
                    subline = getString(R.string.payment_profile_add_google_pay_error_banner_message),
                    label = getString(R.string.payment_profile_add_google_pay_error_banner_title),
                    type = GlobalBannerType.ERROR
                )
            }
        }
    }

    private fun handlePayPalBraintree() {
        binding.loadingView.showProgress()
        // No helper field is kept for this path, so onActivityResult forwards nothing to it. Its
        // result arrives only through these two lambdas.
        PayPalHandler.addPayPalPaymentMethod(
            onSuccessAction = {
                binding.loadingView.hideProgress()
                GlobalBanner.showGlobalBanner(
                    subline = getString(R.string.payment_profile_add_paypal_success_banner_message),
                    label = getString(R.string.payment_profile_add_paypal_success_banner_title),
                    type = GlobalBannerType.SUCCESS
                )
                navigateNext()
            },
            onErrorAction ={
                binding.loadingView.hideProgress()
                GlobalBanner.showGlobalBanner(
                    subline = getString(R.string.payment_profile_add_paypal_error_banner_message),
                    label = getString(R.string.payment_profile_add_paypal_error_banner_title),
                    type = GlobalBannerType.ERROR
                )
            }
        )

    }

    /**
     * Follows the same sequence as handleIdeal: progress, callback, name, then a create call whose
     * return URL comes from stripePaymentAuthCompleteURL.
     */
    private fun handlePayPalStripe() {
        binding.loadingView.showProgress()
        paypalPayment = CreatePaypalPayment(this)
        paypalPayment?.setResultCallback { exception, paymentMethod ->
            binding.loadingView.hideProgress()
            if (paymentMethod != null) {
                GlobalBanner.showGlobalBanner(
                    subline = getString(R.string.payment_profile_add_paypal_success_banner_message),
                    label = getString(R.string.payment_profile_add_paypal_success_banner_title),
                    type = GlobalBannerType.SUCCESS
                )
                navigateNext()
            }
            if (exception != null){
                GlobalBanner.showGlobalBanner(
                    subline = getString(R.string.payment_profile_add_paypal_error_banner_message),
                    label = getString(R.string.payment_profile_add_paypal_error_banner_title),
                    type = GlobalBannerType.ERROR
                )
            }
        }
        val paypalPaymentName = viewModel.currentPaymentProfileDTO?.run { "${address.firstName} ${address.lastName}" } ?: navArgs.userName
        paypalPayment?.createPayPalPayment(viewModel.userEmail, paypalPaymentName ?: "", stripePaymentAuthCompleteURL())
    }

    /**
     * Same sequence as handleIdeal. The only difference is that the helper's onDestroy is called
     * once its result has been handled.
     */
    private fun handleBancontact() {
        binding.loadingView.showProgress()
        bancontactPayment = CreateBancontactPayment(this)
        bancontactPayment?.setResultCallback { exception, paymentMethod ->
            binding.loadingView.hideProgress()
            if (paymentMethod != null) {
                GlobalBanner.showGlobalBanner(
                    subline = getString(R.string.payment_profile_add_bancontact_success_banner_message),
                    label = getString(R.string.payment_profile_add_bancontact_success_banner_title),
                    type = GlobalBannerType.SUCCESS
                )
                navigateNext()
            }
            if (exception != null){
                GlobalBanner.showGlobalBanner(
                    subline = getString(R.string.payment_profile_add_bancontact_error_banner_message),
                    label = getString(R.string.payment_profile_add_bancontact_error_banner_title),
                    type = GlobalBannerType.ERROR
                )
            }
            // Runs after every result, success or error, while the field still holds the helper.
            bancontactPayment?.onDestroy()
        }
        val bancontactPaymentName = viewModel.currentPaymentProfileDTO?.run { "${address.firstName} ${address.lastName}" } ?: navArgs.userName
        bancontactPayment?.createBancontactPayment(viewModel.userEmail, bancontactPaymentName ?: "", stripePaymentAuthCompleteURL())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the Google Pay subscription but keeps the container usable, so a
        // recreated view can add a new one.
        subscriptions.clear()
    }

    private fun showSkipAlert(view: View) {
        view.showAlert(
            title = getString(R.string.payment_profile_add_payment_method_alert_skip_title),
            message = getString(R.string.payment_profile_add_payment_method_alert_skip_message),
            positiveButton = getString(R.string.payment_profile_add_payment_method_alert_skip_button_positive) to { _: DialogInterface -> closePanels() },
            negativeButton = getString(R.string.payment_profile_add_payment_method_alert_skip_button_negative) to { dialog: DialogInterface -> dialog.dismiss() }
        )
    }

    private fun navigateNext() {
        val navController = findNavController()
        when {
            viewModel.isRegistration -> {
                // A false inclusive flag pops everything above webFragment and keeps webFragment
                // itself on top.
                navController.popBackStack(R.id.webFragment, false)
            }
            else -> {
                // Outside registration the user goes forward to the method overview, passing true
                // as its argument.
                val action =
                    PaymentProfilePaymentMethodTypeSelectionFragmentDirections.actionPaymentProfilePaymentMethodTypeSelectionToPaymentProfileMethodOverviewFragment(
                        true
                    )
                navController.navigate(action)
            }
        }
    }

    /**
     * Builds the return URL handed to the Stripe-based helpers. The path of the configured URL is
     * dropped and only its scheme and authority are kept.
     */
    private fun stripePaymentAuthCompleteURL(): String {
        // Falls back to the default API address when no URL is configured
        val url = UrlChangeHandler.url ?: String.format("https://%s/api/v4/", "fleet-backend.example")
        val baseUrl = URL(url)
        return  baseUrl.protocol + PROTOCOL_SEGMENT + baseUrl.authority + PAYMENT_AUTH_COMPLETE_SEGMENT + Locale.getDefault().language
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each non-null result goes to every helper created so far, together with its request
        // code. A null data intent reaches none of them.
        if (data != null) idealCreatePayment?.setupIntent(requestCode, data)
        if (data != null) paypalPayment?.setupIntent(requestCode, data)
        if (data != null) bancontactPayment?.setupIntent(requestCode, data)
    }
}
