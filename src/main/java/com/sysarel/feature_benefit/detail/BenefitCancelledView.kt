/*
 * Confirmation view for a cancelled plan. init puts the plan's title into the cancelled message,
 * and setOnConfirm wires the single button.
 */
package com.sysarel.feature_benefit.detail

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sysarel.feature_benefit.R
import com.sysarel.fleetapi.model.benefit.plan.CustomerPlan

/**
 * Confirms that a plan was cancelled; the button leads back to the memberships.
 */
class BenefitCancelledView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val messageText = TextView(context)
    private val confirmButton = Button(context).apply { setText(R.string.subscription_cancelled_button_confirm) }
    private var onCancel: () -> Unit = {}

    init {
        orientation = VERTICAL
        addView(messageText)
        addView(confirmButton)
    }

    fun init(plan: CustomerPlan) {
        // "[SUBSCRIPTION]" is replaced as plain text; a null title replaces it with an empty
        // string.
        messageText.text = context.getString(R.string.subscription_cancelled_message).replace("[SUBSCRIPTION]", plan.title.orEmpty())
    }

    fun setOnConfirm(callback: () -> Unit) {
        // Each call replaces the button's listener, so only the last callback runs.
        confirmButton.setOnClickListener { callback() }
    }

    fun setOnCancel(callback: () -> Unit) {
        onCancel = callback
    }
}
