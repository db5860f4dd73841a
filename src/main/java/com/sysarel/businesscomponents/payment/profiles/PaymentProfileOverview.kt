/*
 * Observes the activity-scoped PaymentProfilesViewModel, with the view itself as lifecycle owner.
 * Attaching the view asks for a fetch. Each successful result rebuilds the rows and replaces the
 * cached list that both click callbacks receive. An error goes to onError with an empty first
 * argument and the resource's message as the second; other resource kinds are ignored.
 */
package com.sysarel.businesscomponents.payment.profiles

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.R
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.customcomponents.panel.ActionTile
import com.sysarel.fleetapi.model.Resource

/**
 * The customer's payment profiles, one row each, and a button to add one. The list is loaded each time
 * the view is shown.
 */
class PaymentProfileOverview : LifecycleOwnerConstraintView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Kept apart from the add button, so rebuilding the rows never touches the button. It is
     * declared above the first init block, which reads it, because initializers run in declaration
     * order.
     */
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var profiles: List<PaymentProfileDTO> = emptyList()
    private var onClickedAdd: (List<PaymentProfileDTO>) -> Unit = {}
    private var onClickedItem: (PaymentProfileDTO, List<PaymentProfileDTO>) -> Unit = { _, _ -> }
    private var onError: (String, String) -> Unit = { _, _ -> }
    /**
     * Resolved on first use in the second init block; the host of this view must be a
     * ComponentActivity, or the cast throws.
     */
    private val viewModel by lazy {
        ViewModelProvider(getActivity() as ComponentActivity)[PaymentProfilesViewModel::class.java]
    }

    init {
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        content.addView(rows)
        content.addView(Button(context).apply {
            setText(R.string.payment_profile_overview_add)
            setOnClickListener { onClickedAdd(profiles) }
        })
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnClickedAdd(onClickedAdd: (List<PaymentProfileDTO>) -> Unit) {
        this.onClickedAdd = onClickedAdd
    }

    fun setOnClickedItem(onClickedItem: (PaymentProfileDTO, List<PaymentProfileDTO>) -> Unit) {
        this.onClickedItem = onClickedItem
    }

    fun setOnError(onError: (String, String) -> Unit) {
        this.onError = onError
    }

    init {
        viewModel.paymentProfilesLiveData.observe(this) { resource ->
            when (resource) {
                is Resource.Success -> show(resource.data.orEmpty())
                is Resource.Error -> onError("", resource.message.orEmpty())
                else -> Unit
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.fetchPaymentProfiles()
    }

    /**
     * profiles is replaced before the tiles are built, so every click, the add button's included,
     * passes the latest list; each tile also gets its position in that list.
     */
    private fun show(items: List<PaymentProfileDTO>) {
        profiles = items
        rows.removeAllViews()
        items.forEachIndexed { position, item ->
            rows.addView(ActionTile(context).also {
                PaymentProfileTileSetup(it, item, position)
                it.setOnClickListener { onClickedItem(item, profiles) }
            })
        }
    }
}
