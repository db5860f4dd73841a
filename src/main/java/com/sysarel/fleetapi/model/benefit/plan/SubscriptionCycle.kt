/*
 * Uses the same numbering as BillingCycle: Gson reads and writes the digit string, so "5" becomes
 * YEARLY, and subscriptionCycle holds that Int.
 */
package com.sysarel.fleetapi.model.benefit.plan

import com.google.gson.annotations.SerializedName

enum class SubscriptionCycle(val subscriptionCycle: Int) {
    @SerializedName("0")
    DAILY(0),

    @SerializedName("1")
    WEEKLY(1),

    @SerializedName("2")
    MONTHLY(2),

    @SerializedName("3")
    QUARTERLY(3),

    @SerializedName("4")
    HALF_YEARLY(4),

    @SerializedName("5")
    YEARLY(5)
}
