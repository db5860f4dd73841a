/*
 * Narrows general benefit records into pass or plan models by copying shared fields. Available
 * benefits keep id, title, description and price; customer benefits keep id, title, benefitId and
 * validUntil. Pass and plan get the same fields, so the caller chooses which one to build.
 */
package com.sysarel.fleetapi.extension

import com.sysarel.fleetapi.model.benefit.AvailableBenefit
import com.sysarel.fleetapi.model.benefit.CustomerBenefit
import com.sysarel.fleetapi.model.benefit.pass.AvailablePass
import com.sysarel.fleetapi.model.benefit.pass.CustomerPass
import com.sysarel.fleetapi.model.benefit.plan.AvailablePlan
import com.sysarel.fleetapi.model.benefit.plan.CustomerPlan

fun AvailableBenefit.parsePass(): AvailablePass = AvailablePass(id, title, description, price)

fun AvailableBenefit.parsePlan(): AvailablePlan = AvailablePlan(id, title, description, price)

fun CustomerBenefit.parsePass(): CustomerPass = CustomerPass(id, title, benefitId, validUntil)

fun CustomerBenefit.parsePlan(): CustomerPlan = CustomerPlan(id, title, benefitId, validUntil)
