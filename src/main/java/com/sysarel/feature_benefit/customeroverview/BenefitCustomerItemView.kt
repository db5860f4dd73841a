/*
 * Row view for one held benefit: two stacked text views built in code and filled by init. Calling
 * init again on a reused row overwrites both texts.
 */
package com.sysarel.feature_benefit.customeroverview

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.sysarel.fleetapi.model.benefit.CustomerBenefit

/**
 * One benefit the customer holds: its title and the day it is valid until.
 */
class BenefitCustomerItemView(context: Context) : LinearLayout(context) {

    private val titleText = TextView(context)
    private val validUntilText = TextView(context)

    init {
        orientation = VERTICAL
        addView(titleText)
        addView(validUntilText)
    }

    fun init(customerBenefit: CustomerBenefit) {
        titleText.text = customerBenefit.title
        // A null validUntil leaves the second line empty.
        validUntilText.text = customerBenefit.validUntil
    }
}
