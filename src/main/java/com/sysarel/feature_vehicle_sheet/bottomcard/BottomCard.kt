/*
 * Builds the bottom card of the vehicle sheet: a full-width surface holding a divider, a payment
 * profile section and a button row. The composable takes the reservation state, payment profile
 * and sheet state from its caller, and reads the user id, verification states and reservation from
 * the shared sheetModel. The payment section expands in only while the reservation state is FREE
 * and shrinks away otherwise. The button row stays shown in every state and receives the same
 * sheet state as the payment section.
 */
package com.sysarel.feature_vehicle_sheet.bottomcard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.sysarel.businesscomponents.payment.getIcon
import com.sysarel.businesscomponents.payment.getTintColor
import com.sysarel.feature_vehicle_sheet.R
import com.sysarel.feature_vehicle_sheet.model.ReservationState
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.feature_vehicle_sheet.sidePadding
import com.sysarel.fleetapi.model.PaymentProfile
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.component.bottomsheet.WunderBottomSheetState
import com.sysarel.uikit.provider.AnimationProvider

@Composable
internal fun BottomCard(
    reservationState: ReservationState,
    profile: PaymentProfile?,
    state: WunderBottomSheetState,
    modifier: Modifier = Modifier
) {
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the non-composable semantics lambdas below.
    val stringPaymentProfile = stringResource(R.string.bottomCardPaymentProfile)
    val stringBottomCard = stringResource(R.string.bottomCardButtonRow)
    // UiKit.INSTANCE is read on the first access to value; this Lazy is rebuilt on every
    // recomposition.
    val uiKit = lazy { UiKit.INSTANCE }
    val userId = sheetModel.userId
    val userVerificationStates = sheetModel.userVerificationStates
    val reservation = sheetModel.reservation

    // IntrinsicSize.Min makes the surface as tall as the minimum intrinsic height of its content,
    // so it shrinks and grows with the animated section.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        color = Color(uiKit.value.colorProvider.primarySurface)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = sidePadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 2dp divider runs across the top of the card, inside the side padding.
            Divider(
                color = Color(uiKit.value.colorProvider.secondarySurface),
                thickness = 2.dp
            )

            // The payment profile is only shown while the vehicle is not reserved
            this.AnimatedVisibility(
                visible = reservationState == ReservationState.FREE,
                enter = expandVertically(animationSpec = AnimationProvider.tweenSizeAnimation),
                exit = shrinkVertically(animationSpec = AnimationProvider.tweenSizeAnimation)
            ) {
                // When profile is null, every safe call yields null, so the name, address title
                // and payment type passed on are all null.
                PaymentProfile(
                    userId = userId.value,
                    paymentMethodName = profile?.method?.name,
                    addressTitle = profile?.address?.title,
                    paymentIcon = getIcon(paymentType = profile?.method?.paymentType),
                    paymentIconTintColor = getTintColor(
                        paymentType = profile?.method?.paymentType,
                        uiKit = uiKit.value
                    ),
                    state = state,
                    modifier = Modifier
                        .semantics {
                            contentDescription = stringPaymentProfile
                        }
                )
            }

            // The reservation id passed here is null whenever the sheetModel holds no reservation.
            ButtonRow(
                reservationState, userId.value,
                userVerificationStates.value,
                reservation.value?.reservationId,
                state,
                modifier = Modifier
                    .semantics {
                        contentDescription = stringBottomCard
                    }
            )

        }
    }
}
