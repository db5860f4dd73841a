/*
 * A custom view shows one payment profile's address and payment method, and lets the user rename
 * the profile, make it the default, or delete it. Both constructors inflate and bind the layout,
 * then subscribe to the activity-scoped PaymentProfilesViewModel's delete and update LiveData, so
 * results of requests sent from the click handlers come back through those observers.
 * updatePaymentProfile must run before any interaction, because it stores the lateinit profile and
 * wires every listener through updateView. Each update request first records a
 * PaymentProfileUpdateRequestType, which the shared update observer reads to decide which Address
 * to rebuild for the host callback; failures reach the host through onError.
 */
package com.sysarel.businesscomponents.payment.profiles

import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.databinding.PaymentProfileDetailViewBinding
import com.sysarel.businesscomponents.payment.getIcon
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.hideKeyboard
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showAlert
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.customcomponents.util.KeyboardEventListener
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.Resource

class PaymentProfileDetail : LifecycleOwnerConstraintView {

    /**
     * The delegate is built from the host activity, so the ViewModel is scoped to that activity
     * and shared with anything else in it that asks for the same type; the cast throws during
     * construction if getActivity() does not yield a ComponentActivity.
     */
    private val viewModel: PaymentProfilesViewModel by (getActivity() as ComponentActivity).viewModels()
    /**
     * Assigned only by updatePaymentProfile; updateView, getAddressInstance and every click
     * handler read it, so using them before the first updatePaymentProfile throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentProfile: PaymentProfileDTO
    /**
     * Assigned just before each viewModel.updateAddress call and read by the update observer,
     * which needs it set when a result arrives.
     */
    private lateinit var updateRequestType: PaymentProfileUpdateRequestType
    /**
     * Working copy of the default flag: seeded from the profile, with null becoming 0, and set to
     * 1 when the switch is turned on, so a SET_DEFAULT success reports 1.
     */
    private var isDefault: Int = 0
    private val binding: PaymentProfileDetailViewBinding

    /**
     * Receives an Address rebuilt locally from the stored profile plus the changed field, not an
     * object taken from the response.
     */
    private var onPaymentMethodUpdatedCallback: (Address) -> Unit = {}
    private var onPaymentMethodDeletedCallback: () -> Unit = {}
    private var onEditAddressIconClicked: (PaymentProfileDTO) -> Unit = {}
    private var onEditPaymentMethodIconClicked: (PaymentProfileDTO) -> Unit = {}
    private var onAddPaymentMethodIconClicked: (PaymentProfileDTO) -> Unit = {}
    /**
     * Called with a title and a message; the error paths below always pass an empty title.
     */
    private var onError: (String, String) -> Unit = { _, _ -> }
    private var onSuccess: (String, String) -> Unit = { _, _ -> }

    // The host sets the callbacks through these functions.
    fun setOnPaymentMethodUpdatedCallback(callback: (Address) -> Unit) { onPaymentMethodUpdatedCallback = callback }
    fun setOnPaymentMethodDeletedCallback(callback: () -> Unit) { onPaymentMethodDeletedCallback = callback }
    fun setOnEditAddressIconClicked(callback: (PaymentProfileDTO) -> Unit) { onEditAddressIconClicked = callback }
    fun setOnEditPaymentMethodIconClicked(callback: (PaymentProfileDTO) -> Unit) { onEditPaymentMethodIconClicked = callback }
    fun setOnAddPaymentMethodIconClicked(callback: (PaymentProfileDTO) -> Unit) { onAddPaymentMethodIconClicked = callback }
    fun setOnError(callback: (String, String) -> Unit) { onError = callback }
    fun setOnSuccess(callback: (String, String) -> Unit) { onSuccess = callback }

    /**
     * Class to mark which is the current Payment Update request user has placed,
     * whenever a view model update event triggers, the same class help to track the request
     * differently for different update cases.
     */
    private enum class PaymentProfileUpdateRequestType {
        PAYMENT_PROFILE_NAME,
        SET_DEFAULT,
    }

    constructor(context: Context) : super(context) {
        // inflate attaches the layout to this view and bind(this) then finds its children; binding
        // is a val, so each constructor must assign it.
        ConstraintLayout.inflate(context, R.layout.payment_profile_detail_view, this)
        binding = PaymentProfileDetailViewBinding.bind(this)

        // This view is the LifecycleOwner, so delivery follows its lifecycle; states other than
        // Success and Error fall to else and change nothing.
        viewModel.deleteAddressLiveData.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.loadingView.hideProgress()
                    onPaymentMethodDeletedCallback()
                }
                is Resource.Error -> {
                    binding.loadingView.hideProgress()
                    // A null error message becomes an empty string.
                    showBanner(false, "", resource.message.orEmpty())
                }
                else -> Unit
            }
        })
        viewModel.updateAddressLiveData.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.loadingView.hideProgress()
                    // For example, after a rename to "Work" the branch yields a copy with title
                    // "Work" and all other fields from paymentProfile. paymentProfile itself is
                    // not changed here, so later rebuilds use the old values until the host calls
                    // updatePaymentProfile again.
                    val updatedAddress = when (updateRequestType) {
                        PaymentProfileUpdateRequestType.PAYMENT_PROFILE_NAME ->
                            getAddressInstance(binding.edtProfileName.text)
                        PaymentProfileUpdateRequestType.SET_DEFAULT ->
                            getAddressInstance(isDefault = isDefault)
                    }
                    onPaymentMethodUpdatedCallback(updatedAddress)
                }
                is Resource.Error -> {
                    binding.loadingView.hideProgress()
                    // A failed default change turns the switch off again, so it can be retried.
                    if (updateRequestType == PaymentProfileUpdateRequestType.SET_DEFAULT) binding.swtDefaultProfile.apply { isChecked = false; isEnabled = true }
                    showBanner(false, "", resource.message.orEmpty())
                }
                else -> Unit
            }
        })
        // The listener toggles the save button's visibility with the soft keyboard.
        KeyboardEventListener(getActivity() as ComponentActivity, ::onKeyboardVisibilityChanged)
    }

    constructor(
        context: Context,
        attributeSet: AttributeSet,
    ) : super(context, attributeSet) {
        // Same setup as the other constructor; this one also takes the XML attribute set.
        ConstraintLayout.inflate(context, R.layout.payment_profile_detail_view, this)
        binding = PaymentProfileDetailViewBinding.bind(this)

        viewModel.deleteAddressLiveData.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.loadingView.hideProgress()
                    onPaymentMethodDeletedCallback()
                }
                is Resource.Error -> {
                    binding.loadingView.hideProgress()
                    showBanner(false, "", resource.message.orEmpty())
                }
                else -> Unit
            }
        })
        viewModel.updateAddressLiveData.observe(this, Observer { resource ->
            when (resource) {
                is Resource.Success -> {
                    binding.loadingView.hideProgress()
                    val updatedAddress = when (updateRequestType) {
                        PaymentProfileUpdateRequestType.PAYMENT_PROFILE_NAME ->
                            getAddressInstance(binding.edtProfileName.text)
                        PaymentProfileUpdateRequestType.SET_DEFAULT ->
                            getAddressInstance(isDefault = isDefault)
                    }
                    onPaymentMethodUpdatedCallback(updatedAddress)
                }
                is Resource.Error -> {
                    binding.loadingView.hideProgress()
                    if (updateRequestType == PaymentProfileUpdateRequestType.SET_DEFAULT) binding.swtDefaultProfile.apply { isChecked = false; isEnabled = true }
                    showBanner(false, "", resource.message.orEmpty())
                }
                else -> Unit
            }
        })
        KeyboardEventListener(getActivity() as ComponentActivity, ::onKeyboardVisibilityChanged)
    }

    /**
     * Can be called again to show another profile; updateView reassigns every listener, so
     * handlers always act on the newest profile.
     */
    fun updatePaymentProfile(paymentProfileDTO: PaymentProfileDTO) {
        paymentProfile = paymentProfileDTO
        isDefault = paymentProfileDTO.address.isDefault ?: 0
        updateView()
    }

    private fun updateView() {
        // A profile counts as complete when paymentMethods is non-null; this flag picks which
        // payment-method controls are shown.
        val isCompleteProfile = paymentProfile.paymentMethods != null
        val address = paymentProfile.address

        binding.edtProfileName.setText(address.title ?: "")

        // Each present part carries its own trailing space or newline and each null or empty part
        // becomes "", so missing fields leave no stray gaps; for example, firstName "A" with
        // lastName null yields "A " and "".
        binding.txtAddressDetails.text = resources.getString(
            R.string.payment_profile_details_address,
            if (address.firstName.isNullOrEmpty()) "" else address.firstName?.let { "$it " },
            if (address.lastName.isNullOrEmpty()) "" else address.lastName?.let { "$it\n" },
            if (address.companyName.isNullOrEmpty()) "" else address.companyName?.let { "$it\n" },
            if (address.taxId.isNullOrEmpty()) "" else address.taxId?.let { "$it\n" },
            if (address.street.isNullOrEmpty()) "" else address.street?.let { "$it " },
            if (address.houseNumber.isNullOrEmpty()) "" else address.houseNumber?.let { "$it\n" },
            if (address.zipCode.isNullOrEmpty()) "" else address.zipCode?.let { "$it " },
            if (address.city.isNullOrEmpty()) "" else address.city?.let { "$it\n" },
            if (address.country.isNullOrEmpty()) "" else address.country
        )

        // Profile Name
        binding.edtProfileName.setOnTextChangedListener {
            // Saving is allowed only while the name has a non-blank value.
            binding.btnSavePaymentMethod.isEnabled = !it.isNullOrBlank()
        }

        // Address edit action
        binding.imgAddressEditIcon.setOnClickListener { onEditAddressIconClicked(paymentProfile) }

        // Payment Method edit action
        binding.imgPaymentMethodEditIcon.isVisible = isCompleteProfile
        binding.imgPaymentMethodEditIcon.setOnClickListener {
            onEditPaymentMethodIconClicked(
                paymentProfile
            )
        }
        binding.imgPaymentMethodAddIcon.setOnClickListener { onClickAddPaymentMethod() }
        binding.txtPaymentMethodAddLabel.setOnClickListener { onClickAddPaymentMethod() }
        // An incomplete profile shows the completion prompt and the add controls; a complete one
        // shows the detail tile and the edit icon instead.
        if (!isCompleteProfile) binding.txtCompletePaymentMethodInfo.show() else binding.txtCompletePaymentMethodInfo.hide()
        if (!isCompleteProfile) binding.txtCompletePaymentMethodLabel.show() else binding.txtCompletePaymentMethodLabel.hide()
        if (!isCompleteProfile) binding.txtPaymentMethodAddLabel.show() else binding.txtPaymentMethodAddLabel.hide()
        if (!isCompleteProfile) binding.imgPaymentMethodAddIcon.show() else binding.imgPaymentMethodAddIcon.hide()
        if (isCompleteProfile) binding.actionTilePaymentMethodDetail.show() else binding.actionTilePaymentMethodDetail.hide()
        // The tile is filled on every call, also when paymentMethods is null and the tile is
        // hidden.
        binding.actionTilePaymentMethodDetail.setInfo(
            viewModel.getPaymentMethodDetails(
                context,
                paymentProfile.paymentMethods
            )
        )
        binding.actionTilePaymentMethodDetail.setTitle(
            resources.getString(
                R.string.payment_profile_details_card_payment_method_name,
                paymentProfile.paymentMethods?.name
            )
        )
        binding.actionTilePaymentMethodDetail.setIconLeft(
            context.getDrawableFromResources(
                paymentProfile.paymentMethods?.paymentType.getIcon()
            )
        )

        // Profile Name saved action
        binding.btnSavePaymentMethod.setOnClickListener {
            // Hiding the keyboard also hides the save button through onKeyboardVisibilityChanged.
            context.hideKeyboard(it)
            binding.edtProfileName.clearFocus()
            binding.loadingView.showProgress()
            // Set before the request so the update observer takes the title branch.
            updateRequestType = PaymentProfileUpdateRequestType.PAYMENT_PROFILE_NAME
            viewModel.updateAddress(getAddressInstance(binding.edtProfileName.text))
        }

        // Default profile switch toggle
        if (paymentProfile.address.isDefault == 1) {
            binding.txtDefaultProfileLabel.setTextColor(context.colorRes(R.color.gray_out_foreground))
            binding.txtDefaultProfileInfo.setTextColor(context.colorRes(R.color.gray_out_foreground))
        }
        // The earlier profile's listener is dropped first, so setting the state sends no request.
        binding.swtDefaultProfile.setOnCheckedChangeListener(null)
        binding.swtDefaultProfile.isChecked = paymentProfile.address.isDefault == 1
        // An already-default profile gets a disabled switch, so here a profile can only be made
        // default, never unset; unchecking has no handler.
        binding.swtDefaultProfile.isEnabled = !binding.swtDefaultProfile.isChecked
        binding.swtDefaultProfile.setOnCheckedChangeListener { button, checked ->
            if (checked) {
                binding.loadingView.showProgress()
                // The switch stays disabled while the request runs so it cannot fire again; the
                // error path in the update observer unchecks and re-enables it.
                button.isEnabled = false
                updateRequestType = PaymentProfileUpdateRequestType.SET_DEFAULT
                isDefault = 1
                viewModel.updateAddress(getAddressInstance(isDefault = isDefault))
            }
        }

        // Delete Payment Profile action btn
        binding.btnDeletePaymentMethod.setOnClickListener {
            // Without an addressId the click does nothing.
            paymentProfile.address.addressId?.let { addressId ->
                if (paymentProfile.address.isDefault != 1) {
                    showAlert(
                        rootView = this,
                        title = context.getString(R.string.payment_profile_details_alert_delete_payment_profile_title),
                        message = context.getString(R.string.payment_profile_details_alert_delete_payment_profile_message),
                        positiveBtnTitle = context.getString(R.string.payment_profile_details_alert_delete_payment_profile_button_positive) to {
                            // Progress appears only after the user confirms; the delete observer
                            // hides it on success or error.
                            binding.loadingView.showProgress()
                            viewModel.deleteAddress(addressId)
                        },
                        negativeBtnTitle = context.getString(R.string.payment_profile_details_alert_delete_payment_profile_button_negative) to {},
                        enableCrossButton = true
                    )
                } else {
                    showAlert(
                        rootView = this,
                        title = context.getString(R.string.payment_profile_details_alert_can_not_delete_payment_profile_title),
                        message = context.getString(R.string.payment_profile_details_alert_can_not_delete_payment_profile_message),
                        positiveBtnTitle = context.getString(R.string.payment_profile_details_alert_can_not_delete_payment_profile_button_positive) to {}
                    )
                }
            }
        }
    }

    /**
     * Builds a full copy of the stored address, replacing only title and isDefault when their
     * arguments are non-null; a null argument keeps the stored value, so this cannot clear a title
     * or null the flag. For example, getAddressInstance(isDefault = 1) keeps the stored title.
     */
    private fun getAddressInstance(title: String? = null, isDefault: Int? = null) = Address(
        addressId = paymentProfile.address.addressId,
        title = title ?: paymentProfile.address.title,
        city = paymentProfile.address.city,
        companyName = paymentProfile.address.companyName,
        country = paymentProfile.address.country,
        customerId = paymentProfile.address.customerId,
        firstName = paymentProfile.address.firstName,
        houseNumber = paymentProfile.address.houseNumber,
        isActive = paymentProfile.address.isActive,
        isDefault = isDefault ?: paymentProfile.address.isDefault,
        lastName = paymentProfile.address.lastName,
        name = paymentProfile.address.name,
        paymentMethodId = paymentProfile.address.paymentMethodId,
        street = paymentProfile.address.street,
        taxId = paymentProfile.address.taxId,
        zipCode = paymentProfile.address.zipCode
    )

    private fun onClickAddPaymentMethod() {
        // Both the add icon and the add label route here, handing the host the current profile.
        onAddPaymentMethodIconClicked(paymentProfile)
    }

    private fun onKeyboardVisibilityChanged(isOpened: Boolean) {
        // The save button is shown only while the keyboard is open.
        binding.btnSavePaymentMethod.isVisible = isOpened
    }

    private fun showBanner(success: Boolean, title: String, message: String) {
        // Chooses between the host's success and error callbacks.
        if (success) onSuccess(title, message) else onError(title, message)
    }
}
