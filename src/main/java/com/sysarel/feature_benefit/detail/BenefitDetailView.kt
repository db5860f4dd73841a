/*
 * Detail view for one benefit, built in code as a title, an info text and an optional button. init
 * picks the content by the benefit's runtime type. The callbacks set by setOnButtonClick,
 * setOnCancel and setOnError are read only when a click or a request result arrives, so they can
 * be set before or after init.
 */
package com.sysarel.feature_benefit.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sysarel.common.extension.getErrorMessageForCode
import com.sysarel.common.extension.getErrorTitleForCode
import com.sysarel.feature_benefit.R
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.model.benefit.AvailableBenefit
import com.sysarel.fleetapi.model.benefit.Benefit
import com.sysarel.fleetapi.model.benefit.CustomerBenefit
import com.sysarel.fleetapi.model.benefit.plan.CustomerPlan
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * One benefit: its title and terms. An offered one can be bought (the button hands its title on);
 * a held plan can be cancelled on the backend.
 */
class BenefitDetailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val titleText = TextView(context)
    private val infoText = TextView(context)
    private val button = Button(context)
    /**
     * The defaults do nothing, so an event that arrives before its callback is set is dropped.
     */
    private var onButtonClick: (String) -> Unit = {}
    private var onCancel: () -> Unit = {}
    private var onError: (String, String) -> Unit = { _, _ -> }

    init {
        orientation = VERTICAL
        addView(titleText)
        addView(infoText)
        addView(button)
    }

    fun init(benefit: Benefit) {
        titleText.text = benefit.title
        // Hidden first, so a held benefit that is not a plan, or a type neither branch matches,
        // shows no button.
        button.visibility = GONE
        when (benefit) {
            is AvailableBenefit -> {
                // A null description or price is left out. Example: description "A" with a null
                // price gives just "A".
                infoText.text = listOfNotNull(benefit.description, benefit.price).joinToString("\n")
                button.visibility = VISIBLE
                button.setText(R.string.subscription_purchase_title)
                button.setOnClickListener { onButtonClick(benefit.title) }
            }
            is CustomerBenefit -> {
                // With no validUntil the info text is empty; otherwise "[DATE]" in the string
                // resource is replaced by that value.
                infoText.text = benefit.validUntil?.let {
                    context.getString(R.string.subscription_detail_valid_until).replace("[DATE]", it)
                }
                if (benefit is CustomerPlan) {
                    button.visibility = VISIBLE
                    button.setText(R.string.subscription_detail_button_cancel)
                    button.setOnClickListener { cancel(benefit) }
                }
            }
        }
    }

    private fun cancel(plan: CustomerPlan) {
        // Disabled while the request runs so the cancel cannot be sent twice; only the error path
        // enables it again.
        button.isEnabled = false
        FleetAPI(context).subscriptions.cancelCustomerSubscription(plan.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onCancel() }, {
                button.isEnabled = true
                // The error is reduced to a code, and that code picks both the title and the
                // message passed to onError.
                val code = ErrorHandler.handleResponse(it).code
                onError(context.getErrorTitleForCode(code), context.getErrorMessageForCode(code))
            })
    }

    fun setOnButtonClick(callback: (String) -> Unit) {
        onButtonClick = callback
    }

    fun setOnCancel(callback: () -> Unit) {
        onCancel = callback
    }

    fun setOnError(callback: (String, String) -> Unit) {
        onError = callback
    }
}
