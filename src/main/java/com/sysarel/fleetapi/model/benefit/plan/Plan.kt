/*
 * Plan variants of the two benefit classes. They differ from their bases only in having type fixed
 * to BENEFIT_TYPE_PLAN.
 */
package com.sysarel.fleetapi.model.benefit.plan

import com.sysarel.fleetapi.model.benefit.AvailableBenefit
import com.sysarel.fleetapi.model.benefit.BenefitType
import com.sysarel.fleetapi.model.benefit.CustomerBenefit

/**
 * The type is not a constructor parameter, so a plan cannot be built with any other type.
 */
class AvailablePlan(id: Long = 0, title: String = "", description: String? = null, price: String? = null) :
    AvailableBenefit(id, title, description, price, BenefitType.BENEFIT_TYPE_PLAN)

class CustomerPlan(id: Long = 0, title: String? = null, benefitId: Long? = null, validUntil: String? = null) :
    CustomerBenefit(id, title, benefitId, validUntil, BenefitType.BENEFIT_TYPE_PLAN)
