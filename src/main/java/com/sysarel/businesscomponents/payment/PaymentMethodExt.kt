/*
 * Maps a payment type id to an icon and a tint. PayPal gets its own icon with no tint, and every
 * other id, null included, gets the card icon tinted with the primary text color.
 */
package com.sysarel.businesscomponents.payment

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

import com.sysarel.businesscomponents.R
import com.sysarel.fleetapi.model.PaymentTypes
import com.sysarel.uikit.UiKit

@DrawableRes
fun Long?.getIcon() = when (this) {
    PaymentTypes.PAYPAL.paymentTypeId -> R.drawable.icon_payment_paypal
    else -> R.drawable.icon_payment_methods_overview_card
}

fun Long?.getTintColor(uiKit: UiKit) = when (this) {
    PaymentTypes.PAYPAL.paymentTypeId -> null
    else -> Color(uiKit.colorProvider.textPrimary)
}

/**
 * The same icon and tint for callers that pass the payment type as an argument.
 */
@DrawableRes
@JvmName("getIconOf")
fun getIcon(paymentType: Long?) = paymentType.getIcon()

/**
 * JvmName stops these wrappers from clashing with the extensions, which compile to the same static
 * signatures.
 */
@JvmName("getTintColorOf")
fun getTintColor(paymentType: Long?, uiKit: UiKit) = paymentType.getTintColor(uiKit)
