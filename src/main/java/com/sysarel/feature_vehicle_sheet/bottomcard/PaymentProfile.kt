/*
 * Draws the payment and pricing row of the vehicle bottom sheet. The left column shows the payment
 * icon, method name and address when a user id is present and riding is allowed, and fixed "cannot
 * ride" texts otherwise. The right column shows time and parking prices from the sheet view
 * model's vehicle state, with shimmer placeholders until those values exist. Taps on the left
 * column go to the payment callback only when a user id is present. The info icon, shown only
 * while showPricingParamsTable is true, gets its click handler from PaymentProfileInfoClick, built
 * from a coroutine scope and the bottom sheet state.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sysarel.feature_vehicle_sheet.R
import com.sysarel.feature_vehicle_sheet.isAbleToRide
import com.sysarel.feature_vehicle_sheet.isInteractionEnabled
import com.sysarel.feature_vehicle_sheet.model.RenriLiaCallbacks
import com.sysarel.feature_vehicle_sheet.sheetViewModel
import com.sysarel.uikit.component.ShimmerAnimation
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import com.sysarel.uikit.model.typography.toTextStyle
import com.sysarel.uikit.provider.AnimationProvider

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaymentProfile(
    userId: Long?,
    paymentMethodName: String?,
    addressTitle: String?,
    @DrawableRes paymentIcon: Int,
    paymentIconTintColor: androidx.compose.ui.graphics.Color?,
    state: WunderBottomSheetState,
    modifier: Modifier = Modifier
) {
    // The lazy delegate is local, so the object is built on first use in each run of this function
    // body. It supplies the typography and colors for every text and tint below.
    val uiKit by lazy { PaymentProfileUiKit() }
    // Each new value of the state flow triggers recomposition, so the price lines switch from
    // shimmer to text once data with prices arrives.
    val vehicleState by sheetViewModel.vehicleState.collectAsState()

    Row(modifier.padding(top = 8.dp)) {
        // The click shows no ripple, and it follows isInteractionEnabled. Even when enabled, the
        // click does nothing while userId is null.
        Column(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = isInteractionEnabled().value,
                onClick = { userId?.let { RenriLiaCallbacks.onClickPayment() } }
            )
        ) {
            Row {
                // The payment icon slides in when userId changes from null to a value. The tint is
                // applied only when paymentIconTintColor is non-null; otherwise the drawable keeps
                // its own colors.
                AnimatedVisibility(
                    visible = userId != null,
                    enter = slideInVertically(AnimationProvider.tweenIntOffsetAnimation),
                    exit = slideOutVertically(AnimationProvider.tweenIntOffsetAnimation),
                ) {
                    Image(
                        painter = painterResource(paymentIcon),
                        contentDescription = stringResource(R.string.paymentCardImage),
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(24.dp),
                        colorFilter = paymentIconTintColor?.let { ColorFilter.tint(it) }
                    )
                }
                Text(
                    text = if (isAbleToRide.value && userId != null) {
                        paymentMethodName ?: stringResource(R.string.bottomcard_default_method_name)
                    } else {
                        stringResource(R.string.bottomcard_payment_profile_title_cannot_ride)
                    },
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = uiKit.typographyProvider.bodySemibold.toTextStyle(),
                    color = Color(uiKit.colorProvider.textPrimary)
                )
                // The arrow uses the same userId condition as the payment icon, so both appear and
                // disappear together, though one slides and the other fades.
                AnimatedVisibility(
                    visible = userId != null,
                    modifier = Modifier.padding(start = 8.dp),
                    enter = fadeIn(AnimationProvider.tweenFloatAnimation),
                    exit = fadeOut(AnimationProvider.tweenFloatAnimation),
                ) {
                    Image(
                        painter = painterResource(R.drawable.icon_navigation_arrow_drop_down),
                        contentDescription = stringResource(R.string.paymentDropDown),
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(Color(uiKit.colorProvider.textPrimary))
                    )
                }
            }
            Text(
                text = if (isAbleToRide.value && userId != null) {
                    addressTitle ?: stringResource(R.string.bottomcard_default_profile_name)
                } else {
                    stringResource(R.string.bottomcard_payment_profile_subtitle_cannot_ride)
                },
                modifier = Modifier.padding(top = 4.dp),
                style = uiKit.typographyProvider.captionRegular.toTextStyle(),
                color = Color(uiKit.colorProvider.textSecondary)
            )
        }
        // After this fixed gap, the right column takes all remaining width through weight 1f, so
        // its end-aligned contents sit at the row's right edge.
        Spacer(Modifier.width(16.dp))

        Column(Modifier.weight(weight = 1f)) {
            // Text returns Unit, so the let result is non-null whenever pricingTime exists. The 69
            // by 20 dp shimmer therefore appears only when data or pricingTime is null.
            vehicleState.data?.pricingTime?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .height(24.dp)
                        .align(Alignment.End),
                    style = uiKit.typographyProvider.bodySemibold.toTextStyle(),
                    textAlign = TextAlign.Center,
                    color = Color(uiKit.colorProvider.textPrimary)
                )
            } ?: ShimmerAnimation(
                modifier = Modifier.size(
                    width = 69.dp, height = 20.dp
                )
            )
            // This row has the same 24 dp height as the time line above, so the layout keeps its
            // height whether text or shimmer is shown.
            Row(modifier = Modifier
                .height(24.dp)
                .align(Alignment.End)) {
                // This follows the same fallback pattern as the time price: the 65 by 15 dp
                // shimmer is shown only while data or pricingParking is null.
                vehicleState.data?.pricingParking?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(top = 4.dp),
                        style = uiKit.typographyProvider.captionRegular.toTextStyle(),
                        color = Color(uiKit.colorProvider.textSecondary)
                    )
                } ?: ShimmerAnimation(
                    modifier = Modifier.size(
                        width = 65.dp, height = 15.dp
                    )
                )
                // The info icon's visibility comes only from showPricingParamsTable, independent
                // of whether the price values have loaded.
                AnimatedVisibility(
                    visible = sheetViewModel.showPricingParamsTable,
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .align(Alignment.CenterVertically),
                    enter = fadeIn(AnimationProvider.tweenFloatAnimation),
                    exit = fadeOut(AnimationProvider.tweenFloatAnimation)
                ) {
                    // The scope is remembered inside the animated content, so it lasts while the
                    // icon is in composition. It is passed with the sheet state to
                    // PaymentProfileInfoClick, whose result serves as the onClick handler.
                    val scope = rememberCoroutineScope()
                    Image(
                        painter = painterResource(R.drawable.icon_control_info),
                        contentDescription = stringResource(R.string.paymentInfo),
                        modifier = Modifier
                            .size(16.dp)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                enabled = isInteractionEnabled().value,
                                onClick = PaymentProfileInfoClick(
                                    scope = scope,
                                    state = state
                                )
                            ),
                        colorFilter = ColorFilter.tint(Color(uiKit.colorProvider.textSecondary))
                    )
                }
            }
        }
    }
}
