/*
 * Two mappers that turn paired request results into one Resource for the benefit sheet.
 * benefitDataZipMapper picks a payment profile from payment methods and addresses, and its output
 * is then paired with the benefit response for benefitDataMapper. In both, any status other than
 * ERROR counts as usable data.
 */
package com.sysarel.feature_benefit.bottomsheet

import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.feature_benefit.bottomsheet.BenefitBottomSheetViewModel.BenefitSheetDTO
import com.sysarel.fleetapi.extension.parsePass
import com.sysarel.fleetapi.extension.parsePlan
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.PaymentMethods
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.model.benefit.BenefitResponse
import com.sysarel.fleetapi.model.benefit.BenefitType

/**
 * The customer's default payment profile: the default address (else the first) with the payment
 * method it names, if any. An error of either request is the result's error.
 */
internal fun benefitDataZipMapper(
    data: Pair<Resource<BaseResponse<List<PaymentMethods>>>, Resource<BaseResponse<List<Address>>>>
): Resource<PaymentProfileDTO?> {
    val (methods, addresses) = data
    // The first member of the pair is checked first, so when both requests failed only the
    // methods' error is kept.
    if (methods.status == Resource.Status.ERROR) return Resource.error(methods.error, null)
    if (addresses.status == Resource.Status.ERROR) return Resource.error(addresses.error, null)
    // Null data at either level gives an empty list, and then the address and the whole profile
    // are null.
    val list = addresses.data?.data.orEmpty()
    // Example: with addresses A (isDefault 0) and B (isDefault 1), B is picked; if no address has
    // 1, A is picked.
    val address = list.firstOrNull { it.isDefault == 1 } ?: list.firstOrNull()
    return Resource.success(address?.let {
        // A method matches only through a non-null id equal to the address's paymentMethodId, so a
        // null id never pairs with a null paymentMethodId. When nothing matches, the profile is
        // built with a null method.
        PaymentProfileDTO(it, methods.data?.data?.firstOrNull { method -> method.id != null && method.id == it.paymentMethodId })
    })
}

/**
 * The sheet's data: that profile, the benefits the customer holds and those on offer, each as pass or plan.
 */
internal fun benefitDataMapper(
    data: Pair<Resource<PaymentProfileDTO?>, Resource<BaseResponse<BenefitResponse>>>
): Resource<BenefitSheetDTO> {
    val (profile, benefits) = data
    if (profile.status == Resource.Status.ERROR) return Resource.error(profile.error, null)
    if (benefits.status == Resource.Status.ERROR) return Resource.error(benefits.error, null)
    // A missing response body makes both benefit lists empty rather than an error.
    val response = benefits.data?.data
    // Every benefit whose type is not BENEFIT_TYPE_PASS is parsed as a plan, including types with
    // no branch of their own.
    return Resource.success(
        BenefitSheetDTO(
            paymentProfileDTO = profile.data,
            customerBenefits = response?.customer.orEmpty()
                .map { if (it.type == BenefitType.BENEFIT_TYPE_PASS) it.parsePass() else it.parsePlan() },
            availableBenefits = response?.available.orEmpty()
                .map { if (it.type == BenefitType.BENEFIT_TYPE_PASS) it.parsePass() else it.parsePlan() },
        )
    )
}
