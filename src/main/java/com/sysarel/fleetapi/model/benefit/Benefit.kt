/*
 * Models the passes and plans a customer can buy or already holds. Both kinds share the Benefit
 * interface, carry a BenefitType, and arrive together in BenefitResponse.
 */
package com.sysarel.fleetapi.model.benefit

import com.google.gson.annotations.SerializedName

enum class BenefitType {
    /**
     * Gson reads and writes this constant as pass, and BENEFIT_TYPE_PLAN likewise as plan.
     */
    @SerializedName("pass")
    BENEFIT_TYPE_PASS,

    @SerializedName("plan")
    BENEFIT_TYPE_PLAN
}

/**
 * A benefit either offered or held: what the benefit screens show of both.
 */
interface Benefit {
    val id: Long
    /**
     * Nullable so that CustomerBenefit's nullable title fits. AvailableBenefit narrows it to a
     * non-null String that defaults to empty.
     */
    val title: String?
}

/**
 * A pass or plan the customer can buy. The list of benefits holds this base type; parsePass and
 * parsePlan give the concrete one.
 */
open class AvailableBenefit(
    override val id: Long = 0,
    override val title: String = "",
    val description: String? = null,
    val price: String? = null,
    val type: BenefitType? = null
) : Benefit

/**
 * A pass or plan the customer holds.
 */
open class CustomerBenefit(
    override val id: Long = 0,
    override val title: String? = null,
    val benefitId: Long? = null,
    val validUntil: String? = null,
    val type: BenefitType? = null
) : Benefit

class BenefitResponse(
    val available: List<AvailableBenefit> = emptyList(),
    val customer: List<CustomerBenefit> = emptyList()
)
