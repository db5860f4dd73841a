/*
 * Lists the customer's payment methods from the activity-scoped PaymentProfilesViewModel, marking
 * the method whose id matches the address's paymentMethodId. load() must run first; it supplies
 * the address that assignments target and the address list used to detect methods in use. Taps go
 * through onClick, which chooses between refusing, deleting, selecting and assigning. The rows are
 * redrawn from methods and selected whenever either changes.
 */
package com.sysarel.businesscomponents.payment.methods

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.payment.getIcon
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.customcomponents.panel.ActionTile
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.Resource

/**
 * The customer's payment methods for one payment profile. Tapping a method makes it the profile's
 * method, at once, or with the save button when the view has one. In edit mode tapping a method deletes
 * it, unless a payment profile pays with it.
 */
class PaymentMethodsOverview : LifecycleOwnerConstraintView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Filled by show(); nothing else adds rows.
     */
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * Starts hidden. Whether it is shown decides if a tap assigns at once or only selects.
     */
    private val saveButton = Button(context).apply { setText(R.string.payment_methods_overview_save) }
    private var onEditMode = false
    private var methods: List<PaymentMethods> = emptyList()
    /**
     * Set from the address's paymentMethodId on each load. It changes on taps only while the save
     * button is shown.
     */
    private var selected: PaymentMethods? = null
    /**
     * Stays null until load(), so assign() does nothing before then.
     */
    private var address: Address? = null
    /**
     * Only used to refuse deleting a method that one of these addresses pays with.
     */
    private var addresses: List<Address> = emptyList()
    private var onClickedAddPaymentMethod: () -> Unit = {}
    private var onError: (String, String) -> Unit = { _, _ -> }
    private val viewModel by lazy {
        ViewModelProvider(getActivity() as ComponentActivity)[PaymentProfilesViewModel::class.java]
    }

    init {
        // The rows come first, followed by the add button and then the save button.
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(rows)
        content.addView(Button(context).apply {
            setText(R.string.payment_methods_overview_add)
            setOnClickListener { onClickedAddPaymentMethod() }
        })
        content.addView(saveButton)
        saveButton.hide()
        // Without a selection the save button does nothing.
        saveButton.setOnClickListener { selected?.let { assign(it) } }
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * The getter is renamed because its default JVM name, isOnEditMode, would clash with the
     * function below. Java callers see onEditMode() and isOnEditMode().
     */
    @get:JvmName("onEditMode")
    val isOnEditMode: Boolean
        get() = onEditMode

    fun isOnEditMode() = onEditMode

    fun setOnEditMode(onEditMode: Boolean) {
        this.onEditMode = onEditMode
        // Redrawing swaps the right-hand icons between the close icon and the check mark.
        show()
    }

    fun setHasSaveButton(hasSaveButton: Boolean) {
        if (hasSaveButton) saveButton.show() else saveButton.hide()
    }

    fun setOnClickedAddPaymentMethod(onClickedAddPaymentMethod: () -> Unit) {
        this.onClickedAddPaymentMethod = onClickedAddPaymentMethod
    }

    fun setOnError(onError: (String, String) -> Unit) {
        this.onError = onError
    }

    /**
     * Lists the methods for the address; onPaymentMethodChanged gets the method once it is the
     * address's method on the backend.
     */
    fun load(address: Address, addresses: List<Address>, onPaymentMethodChanged: (PaymentMethods) -> Unit) {
        this.address = address
        this.addresses = addresses
        // A success replaces the list and picks the selection again.
        viewModel.paymentMethodsLiveData.observe(this) { resource ->
            when (resource) {
                is Resource.Success -> {
                    methods = resource.data.orEmpty()
                    // A null id never matches. For example, paymentMethodId 7 checks the method
                    // with id 7, and a null paymentMethodId checks none.
                    selected = methods.firstOrNull { it.id != null && it.id == address.paymentMethodId }
                    show()
                }
                is Resource.Error -> onError("", resource.message.orEmpty())
                else -> Unit
            }
        }
        // A success without data does nothing. Callers learn of a change only after the backend
        // confirms it.
        viewModel.assignPaymentMethodLiveData.observe(this) { resource ->
            when (resource) {
                is Resource.Success -> resource.data?.let(onPaymentMethodChanged)
                is Resource.Error -> onError("", resource.message.orEmpty())
                else -> Unit
            }
        }
        // The observers are registered before the fetch, so its result is not missed.
        viewModel.fetchPaymentMethods()
    }

    private fun show() {
        // Clearing first makes every redraw start from an empty list.
        rows.removeAllViews()
        methods.forEach { method ->
            rows.addView(ActionTile(context).apply {
                setIconLeft(context.getDrawableFromResources(method.paymentType.getIcon()))
                setTitle(method.name.orEmpty())
                setInfo(method.paymentMethod.orEmpty())
                // Edit mode puts the close icon on every row and hides the check mark. Otherwise
                // only the selected method gets the check.
                when {
                    onEditMode -> setIconRight(context.getDrawableFromResources(R.drawable.icon_navigation_close))
                    method == selected -> setIconRight(context.getDrawableFromResources(R.drawable.icon_detail_check))
                }
                setOnClickListener { onClick(method) }
            })
        }
    }

    private fun onClick(method: PaymentMethods) {
        when {
            // The in-use check must come before the delete branch. For example, if an address has
            // paymentMethodId 5, tapping method 5 in edit mode reports an error and deletes
            // nothing. Null ids never count as in use.
            onEditMode && addresses.any { it.paymentMethodId != null && it.paymentMethodId == method.id } ->
                onError("", context.getString(R.string.payment_methods_overview_error_method_in_use))
            // A method without an id cannot be deleted; the tap does nothing.
            onEditMode -> method.id?.let { viewModel.deletePaymentMethod(it) }
            // isShown is false whenever this view or one of its ancestors is hidden, or it is
            // detached. In that case taps assign straight away.
            saveButton.isShown -> {
                selected = method
                show()
            }
            else -> assign(method)
        }
    }

    private fun assign(method: PaymentMethods) {
        // The assignment goes to the address passed to load(). The result arrives through
        // assignPaymentMethodLiveData.
        address?.let { viewModel.assignPaymentMethod(it, method) }
    }
}
