/*
 * Builds a vertical form with a label and an input for each FIELDS entry, plus a save button, and
 * sends the entered address to the activity-scoped PaymentProfilesViewModel. updateAddress fills
 * the inputs and remembers the profile. save starts from that profile's address, or from a blank
 * Address, and overwrites its ten fields with the trimmed input. The result comes back through
 * saveAddressLiveData and goes to the create or the update callback, depending on whether a
 * profile was set.
 */
package com.sysarel.businesscomponents.form

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.ux.widgets.WidgetInputField
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.Resource

/**
 * The billing address form of a payment profile. Empty, it creates a new profile; filled through
 * updateAddress, it changes that profile's address. The saved profile reaches the matching callback.
 */
class SaveAddress : LifecycleOwnerConstraintView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * associateWith keeps the order of FIELDS, so the inputs appear in that order. The label
     * resource ids double as the keys that save and updateAddress look inputs up by.
     */
    private val fields = FIELDS.associateWith { WidgetInputField(context) }
    /**
     * Stays null until updateAddress runs. Null at result time means a new profile was created.
     */
    private var profile: PaymentProfileDTO? = null
    private var onUpdateAddress: (PaymentProfileDTO?) -> Unit = {}
    private var onCreateAddress: (PaymentProfileDTO?) -> Unit = {}
    private var onError: (String, String) -> Unit = { _, _ -> }
    /**
     * The second init block reads this during construction, so the lookup happens then. By that
     * point getActivity() must already return a ComponentActivity, or the cast fails.
     */
    private val viewModel by lazy {
        ViewModelProvider(getActivity() as ComponentActivity)[PaymentProfilesViewModel::class.java]
    }

    /**
     * Initializers and init blocks run in declaration order, so fields is already filled when this
     * loop reads it.
     */
    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            fields.forEach { (label, field) ->
                addView(TextView(context).apply { setText(label) })
                addView(field)
            }
            addView(Button(context).apply {
                setText(R.string.save_address_save)
                setOnClickListener { save() }
            })
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun updateAddress(paymentProfileDTO: PaymentProfileDTO) {
        profile = paymentProfileDTO
        val address = paymentProfileDTO.address
        // zip pairs by position, so this list must keep the order of FIELDS. For example,
        // address.city is at index 8, the same index as save_address_city. Null values show as
        // empty inputs.
        listOf(address.title, address.firstName, address.lastName, address.companyName, address.taxId, address.street,
            address.houseNumber, address.zipCode, address.city, address.country)
            .zip(FIELDS) { value, label -> fields.getValue(label).setText(value.orEmpty()) }
    }

    fun setOnUpdateAddress(onUpdateAddress: (PaymentProfileDTO?) -> Unit) {
        this.onUpdateAddress = onUpdateAddress
    }

    fun setOnCreateAddress(onCreateAddress: (PaymentProfileDTO?) -> Unit) {
        this.onCreateAddress = onCreateAddress
    }

    fun setOnError(onError: (String, String) -> Unit) {
        this.onError = onError
    }

    init {
        // Observes for this view's own lifecycle. Loading resources, and successes without an
        // address, fall through both branches and do nothing.
        viewModel.saveAddressLiveData.observe(this) { resource ->
            val saved = resource.data?.data
            when {
                // profile is read when the result arrives, not when save was tapped. A
                // updateAddress call in between therefore turns a create into an update.
                resource is Resource.Success && saved != null -> profile.let { old ->
                    if (old == null) onCreateAddress(PaymentProfileDTO(saved))
                    else onUpdateAddress(old.copy(address = saved))
                }
                // The first argument is always empty here; the message falls back to an empty
                // string.
                resource is Resource.Error -> onError("", resource.message.orEmpty())
            }
        }
    }

    private fun save() {
        // Trims the input and turns blank into null, so a cleared input erases that field instead
        // of storing spaces. For example, "  Main St " becomes "Main St" and "   " becomes null.
        fun text(label: Int) = fields.getValue(label).text?.trim()?.ifEmpty { null }
        // Copying the existing address keeps any fields the form does not edit. A new profile
        // starts from Address() defaults.
        viewModel.saveAddress(
            (profile?.address ?: Address()).copy(
                title = text(R.string.save_address_title),
                firstName = text(R.string.save_address_first_name),
                lastName = text(R.string.save_address_last_name),
                companyName = text(R.string.save_address_company),
                taxId = text(R.string.save_address_tax_id),
                street = text(R.string.save_address_street),
                houseNumber = text(R.string.save_address_house_number),
                zipCode = text(R.string.save_address_zip_code),
                city = text(R.string.save_address_city),
                country = text(R.string.save_address_country)
            )
        )
    }

    private companion object {
        /**
         * The order here is both the display order of the form and the order updateAddress's value
         * list relies on.
         */
        val FIELDS = listOf(
            R.string.save_address_title, R.string.save_address_first_name, R.string.save_address_last_name,
            R.string.save_address_company, R.string.save_address_tax_id, R.string.save_address_street,
            R.string.save_address_house_number, R.string.save_address_zip_code, R.string.save_address_city,
            R.string.save_address_country
        )
    }
}
