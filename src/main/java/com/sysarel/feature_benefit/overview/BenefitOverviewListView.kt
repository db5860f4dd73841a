/*
 * Overview list built from two vertical sections in a fixed order, held benefits above offered
 * ones. Each setter rebuilds only its own section, so the two can be called in any order and more
 * than once.
 */
package com.sysarel.feature_benefit.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.sysarel.feature_benefit.R
import com.sysarel.fleetapi.model.benefit.AvailableBenefit
import com.sysarel.fleetapi.model.benefit.Benefit
import com.sysarel.fleetapi.model.benefit.CustomerBenefit

/**
 * The benefits overview: the customer's own benefits first, then the passes and plans on offer,
 * one tappable row each.
 */
class BenefitOverviewListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val customerSection = LinearLayout(context).apply { orientation = VERTICAL }
    private val availableSection = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        addView(customerSection)
        addView(availableSection)
    }

    fun setCustomerBenefits(benefits: List<CustomerBenefit>, onClick: (CustomerBenefit) -> Unit) =
        fill(customerSection, R.string.subscription_overview_list_customer_section_title, benefits, onClick)

    fun setAvailableBenefits(benefits: List<AvailableBenefit>, onClick: (AvailableBenefit) -> Unit) =
        fill(availableSection, R.string.subscription_overview_list_available_section_title, benefits, onClick)

    /**
     * Generic over the benefit subtype, so each click hands back the caller's own type,
     * CustomerBenefit or AvailableBenefit.
     */
    private fun <B : Benefit> fill(section: LinearLayout, title: Int, benefits: List<B>, onClick: (B) -> Unit) {
        // Cleared first so that a repeat call replaces the rows instead of adding to them.
        section.removeAllViews()
        // An empty list leaves the section with no title and no rows.
        if (benefits.isEmpty()) return
        section.addView(TextView(context).apply { setText(title) })
        benefits.forEach { benefit ->
            section.addView(TextView(context).apply {
                text = benefit.title
                setOnClickListener { onClick(benefit) }
            })
        }
    }
}
