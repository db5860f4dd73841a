/*
 * Shows one ActionTile per gateway and payment-type pair from the activity-scoped
 * PaymentMethodListViewViewModel. Tapping a tile hands that pair to onItemClick. Nothing loads
 * until load() registers the observer and starts the request; each success rebuilds every row.
 */
package com.sysarel.businesscomponents.payment.methods

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.R
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.customcomponents.panel.ActionTile
import com.sysarel.fleetapi.model.Resource

/**
 * The list of payment types a new payment method can be of, one row per gateway and type.
 */
class PaymentMethodListView : LifecycleOwnerConstraintView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The container show() empties and refills.
     */
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    private var onItemClick: (PaymentGatewayDTO) -> Unit = {}
    /**
     * The view model is resolved on first use in load(), so getActivity() is only needed by then,
     * not at construction.
     */
    private val viewModel by lazy {
        ViewModelProvider(getActivity() as ComponentActivity)[PaymentMethodListViewViewModel::class.java]
    }

    init {
        addView(rows, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setOnItemClick(onItemClick: (PaymentGatewayDTO) -> Unit) {
        this.onItemClick = onItemClick
    }

    fun load() {
        // The observer is registered before the request starts and is bound to this view's
        // lifecycle.
        viewModel.paymentGatewaysLiveData.observe(this) { resource ->
            if (resource is Resource.Success) show(resource.data.orEmpty())
        }
        viewModel.load()
    }

    private fun show(items: List<PaymentGatewayDTO>) {
        // Clearing first makes a reload replace the rows instead of adding to them.
        rows.removeAllViews()
        items.forEach { item ->
            rows.addView(ActionTile(context).apply {
                setIconLeft(context.getDrawableFromResources(item.iconResource))
                setTitle(context.getString(item.titleResource))
                setIconRight(context.getDrawableFromResources(R.drawable.icon_navigation_chevron_right_plain))
                // Each listener captures its own item, so a tap reports the row's pair.
                setOnClickListener { onItemClick(item) }
            })
        }
    }
}
