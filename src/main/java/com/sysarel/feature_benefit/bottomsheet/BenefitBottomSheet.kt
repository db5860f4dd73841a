/*
 * Shows a bottom sheet for buying one benefit, fed by BenefitBottomSheetViewModel through two
 * LiveData streams. The benefit comes from load, or, for a sheet built from newBundle arguments,
 * from the offer whose title matches once benefit data arrives. Benefit data picks one of three
 * states, and updateViewInfo turns that state into visible views and a confirm action that either
 * hands on the payment profile or subscribes. A Compose payment-profile picker sits over the root
 * view and writes the chosen profile into the view model's paymentProfileState, which the profile
 * row and the subscribe call read. The purchase result restores the buttons and cancelability,
 * then reports to the host through the callback fields.
 */
package com.sysarel.feature_benefit.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.sysarel.businesscomponents.payment.getTintColor
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.businesscomponents.payment.profiles.toPaymentProfile
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.feature_benefit.R
import com.sysarel.feature_benefit.databinding.BenefitBottomSheetBinding
import com.sysarel.feature_benefit.payment.PaymentProfileRow
import com.sysarel.feature_select_payment_sheet.sheet.SelectPaymentProfileSheet
import com.sysarel.feature_select_payment_sheet.sheet.SelectPaymentProfileSheetState
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.benefit.AvailableBenefit
import com.sysarel.fleetapi.model.benefit.CustomerBenefit
import com.sysarel.fleetapi.model.benefit.pass.AvailablePass
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class BenefitBottomSheet : Hilt_BenefitBottomSheet() {

    /**
     * Derived from benefit data in the success handler: a missing payment method list wins over
     * everything, otherwise the customer's existing benefits decide between the other two.
     */
    private enum class BenefitState {
        NO_PAYMENT_METHOD,
        NO_ACTIVE_BENEFIT,
        ACTIVE_BENEFIT
    }

    private val viewModel: BenefitBottomSheetViewModel by viewModels()
    private lateinit var selectedBenefit: AvailableBenefit

    /**
     * Set in onCreateView; every access is null-safe, so calls made without a view do nothing.
     */
    private var binding: BenefitBottomSheetBinding? = null

    /**
     * Host hooks with no-op defaults; the setters below replace them with adapters.
     */
    var onCompletePaymentProfileClicked: (PaymentProfileDTO?) -> Unit = {}
    var onCancelClicked: () -> Unit = {}
    var onError: () -> Unit = {}
    var onCustomerBenefitCreated: (CustomerBenefit) -> Unit = {}
    /**
     * Shared by the overlay picker, which hides it, and the profile row, which opens it.
     */
    private val selectPaymentProfileSheetState = SelectPaymentProfileSheetState()

    /**
     * Sets selectedBenefit, which is lateinit and read in onViewCreated, so this must run before
     * the view is created. Its title goes into the arguments, so a sheet the system recreates
     * finds the benefit again.
     */
    fun load(manager: FragmentManager,selectedBenefit: AvailableBenefit) {
        this.selectedBenefit = selectedBenefit
        arguments = Bundle().apply { putString(ARG_TITLE, selectedBenefit.title) }

        show(manager, TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflates the layout itself and binds the existing view rather than inflating through the
        // binding.
        val view = inflater.inflate(R.layout.benefit_bottom_sheet, container, false)
        binding = BenefitBottomSheetBinding.bind(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result arrives through the benefitData observer registered below.
        viewModel.getBenefitData()

        // The picker is attached to the window's root view, not the sheet layout, so it can cover
        // the full screen.
        val rootView = binding?.root?.rootView as ViewGroup
        rootView.addView(context?.let { context ->
            ComposeView(context).also {
                it.setContent {
                    val coroutineScope = rememberCoroutineScope()
                    Box(
                        modifier = Modifier
                            .fillMaxSize(),
                    ) {
                        // A picked profile goes straight into paymentProfileState, which the
                        // confirm click reads for its address id.
                        SelectPaymentProfileSheet(
                            state = selectPaymentProfileSheetState,
                            onPaymentProfileSelected = { viewModel.paymentProfileState.value = it },
                            onBannerError = { _, _ -> onError() },
                            modifier = Modifier.align(Alignment.BottomCenter),
                        )
                    }
                    // Hides the sheet whenever this content is composed
                    coroutineScope.launch {
                        selectPaymentProfileSheetState.hide()
                    }
                }
            }
        })

        binding?.benefitPaymentProfileDetail?.setContent {
            val coroutineScope = rememberCoroutineScope()
            // Icon tint and label are read from the current paymentProfileState; with no profile
            // both inputs are null.
            PaymentProfileRow(
                paymentIconTintColor = getTintColor(
                    paymentType = viewModel.paymentProfileState.value?.method?.paymentType,
                    uiKit = viewModel.uiKit
                ),
                uiKit = viewModel.uiKit,
                paymentMethodName = viewModel.paymentProfileState.value?.method?.name
            ) {
                // Opens the picker with the current profile's address id, or null when no profile
                // is set.
                coroutineScope.launch {
                    selectPaymentProfileSheetState.show(viewModel.paymentProfileState.value?.address?.addressId)
                }
            }
        }

        // Each success recomputes the state and rebinds the views and the confirm click.
        viewModel.benefitData.observe(this@BenefitBottomSheet) {
            it.handleStatus(
                success = {
                    // A sheet opened with arguments buys the benefit on offer under their title.
                    if (!::selectedBenefit.isInitialized) it?.availableBenefits
                        ?.firstOrNull { offer -> offer.title == arguments?.getString(ARG_TITLE) }?.let { offer -> selectedBenefit = offer }
                    val benefitState = if (it?.paymentProfileDTO?.paymentMethods != null) {
                        // Example: payment methods present and one customer benefit gives
                        // ACTIVE_BENEFIT; payment methods null gives NO_PAYMENT_METHOD even when
                        // customer benefits exist.
                        if (it.customerBenefits.isNotEmpty()) {
                            BenefitState.ACTIVE_BENEFIT
                        } else {
                            BenefitState.NO_ACTIVE_BENEFIT
                        }
                    } else {
                        BenefitState.NO_PAYMENT_METHOD
                    }

                    binding?.benefitButtonConfirm?.setOnClickListener { _ ->
                        onCompletePaymentProfileClicked(it?.paymentProfileDTO)
                    }
                    updateViewInfo(
                        benefitState = benefitState,
                        paymentProfileDTO = it?.paymentProfileDTO
                    )
                },
                error = {
                    onError()
                },
            )
        }
        // Undoes the locking done by the confirm click on both outcomes; a success carrying null
        // is reported as an error.
        viewModel.createBenefitLiveData.observe(this@BenefitBottomSheet) {
            it.handleStatus(
                success = {
                    isCancelable = true
                    if (it != null) {
                        onCustomerBenefitCreated(it)
                    } else {
                        onError()
                    }
                    binding?.benefitButtonCancel?.isEnabled = true
                    binding?.benefitButtonConfirm?.setLoading(false)
                },
                error = {
                    onError()
                    isCancelable = true
                    binding?.benefitButtonCancel?.isEnabled = true
                    binding?.benefitButtonConfirm?.setLoading(false)
                },
            )
        }

        // The argument title is preferred; selectedBenefit is read only when the arguments hold no
        // title.
        binding?.benefitTitleText?.text =
            "${getString(R.string.subscription_purchase_title)} ${arguments?.getString(ARG_TITLE) ?: selectedBenefit.title}"
        // The sheet is dismissed before the host is told about the cancel.
        binding?.benefitButtonCancel?.setOnClickListener {
            this@BenefitBottomSheet.dismiss()
            onCancelClicked()
        }
    }

    private fun updateViewInfo(
        benefitState: BenefitState,
        paymentProfileDTO: PaymentProfileDTO? = null,
    ) {
        // Runs before the view switch so the profile row and the confirm click see the profile
        // from this response; a null DTO clears it.
        viewModel.paymentProfileState.value = paymentProfileDTO?.toPaymentProfile()
        when (benefitState) {
            // Swaps the payment-profile row for the prompt to complete the profile and relabels
            // the confirm button.
            BenefitState.NO_PAYMENT_METHOD -> {
                binding?.benefitActiveWarningIcon?.hide()
                binding?.benefitActiveWarningInfo?.hide()
                binding?.benefitPaymentProfileTitle?.hide()
                binding?.benefitPaymentProfileDetail?.hide()
                binding?.benefitCompletePaymentProfileTitleText?.show()
                binding?.benefitCompletePaymentProfileInfoText?.show()
                binding?.benefitButtonConfirm?.text =
                    getString(R.string.subscription_purchase_button_complete_payment_profile)
            }

            BenefitState.ACTIVE_BENEFIT, BenefitState.NO_ACTIVE_BENEFIT -> {
                binding?.benefitActiveWarningIcon?.apply {
                    // The warning about an existing benefit is skipped when the benefit on offer
                    // is an AvailablePass.
                    if (benefitState == BenefitState.ACTIVE_BENEFIT && selectedBenefit !is AvailablePass) {
                        show()
                    } else {
                        hide()
                    }
                }

                binding?.benefitActiveWarningInfo?.apply {
                    if (benefitState == BenefitState.ACTIVE_BENEFIT && selectedBenefit !is AvailablePass) {
                        show()
                    } else {
                        hide()
                    }
                }
                binding?.benefitPaymentProfileTitle?.show()
                binding?.benefitPaymentProfileDetail?.show()
                binding?.benefitCompletePaymentProfileTitleText?.hide()
                binding?.benefitCompletePaymentProfileInfoText?.hide()
                binding?.benefitButtonConfirm?.text =
                    getString(R.string.subscription_purchase_button_confirm)
                // Subscribing locks the sheet: not cancelable, confirm loading, cancel disabled,
                // until the createBenefitLiveData observer restores them.
                binding?.benefitButtonConfirm?.setOnClickListener {
                    // Without a selected profile address the click does nothing.
                    viewModel.paymentProfileState.value?.address?.addressId?.let { addressId ->
                        isCancelable = false
                        binding?.benefitButtonConfirm?.setLoading(true)
                        binding?.benefitButtonCancel?.isEnabled = false
                        viewModel.subscribe(
                            availableBenefit = selectedBenefit,
                            addressId = addressId
                        )
                    }
                }
            }
        }
    }

    /**
     * Handing on the profile to complete, and the purchase once it has succeeded.
     */
    fun setOnPaymentProfileSelected(callback: (PaymentProfileDTO) -> Unit) {
        // Null profiles are dropped, so the callback runs only with a non-null PaymentProfileDTO.
        onCompletePaymentProfileClicked = { it?.let(callback) }
    }

    fun setOnSuccess(callback: () -> Unit) {
        // The created CustomerBenefit is discarded; the callback only learns that the purchase
        // succeeded.
        onCustomerBenefitCreated = { callback() }
    }

    companion object {
        /**
         * Tag used with the FragmentManager when load shows the sheet.
         */
        private const val TAG = "bottom_sheet_benefit"
        private const val ARG_TITLE = "title"
        private const val ARG_HAS_BENEFIT = "has_benefit"

        /**
         * The arguments of a sheet that buys the benefit on offer with this title.
         */
        fun newBundle(title: String, hasBenefit: Boolean) = Bundle().apply {
            // The title is the key the success handler uses to find the offer among available
            // benefits when selectedBenefit was never set.
            putString(ARG_TITLE, title)
            putBoolean(ARG_HAS_BENEFIT, hasBenefit)
        }
    }
}
