/*
 * Draws a one-line payment selector. A tappable group shows the card icon, the payment method name
 * and a drop-down arrow, and the default profile name sits at the far end. All colours and text
 * styles come from the passed UiKit, except the optional icon tint.
 */
package com.sysarel.feature_benefit.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sysarel.feature_vehicle_sheet.R
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * Row displaying payment method information with dropdown indicator and the default profile name
 */
@Composable
fun PaymentProfileRow(
    modifier: Modifier = Modifier,
    paymentMethodName: String? = null,
    icon: Int = R.drawable.icon_account_credit_card,
    paymentIconTintColor: Color? = null,
    uiKit: UiKit,
    onClick: () -> Unit = {},
) {
    // The outer row places the tappable group first, then lets the profile text take the rest of
    // the width.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Only this inner row is clickable, so tapping the profile name at the end does not call
        // onClick.
        Row(
            modifier = Modifier.clickable { onClick() },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // With no tint colour the icon keeps its own colours; a given colour is applied as a
            // tint filter.
            Image(
                painter = painterResource(icon),
                contentDescription = stringResource(R.string.paymentCardImage),
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(24.dp),
                colorFilter = paymentIconTintColor?.let { ColorFilter.tint(it) }
            )
            // A null method name falls back to the default method name string.
            Text(
                text = paymentMethodName ?: stringResource(R.string.bottomcard_default_method_name),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color(uiKit.colorProvider.textPrimary),
                style = uiKit.typographyProvider.bodySemibold.toTextStyle()
            )
            // The arrow is tinted with the same primary text colour as the method name.
            Image(
                painter = painterResource(R.drawable.icon_navigation_arrow_drop_down),
                contentDescription = stringResource(R.string.paymentDropDown),
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(Color(uiKit.colorProvider.textPrimary))
            )
        }
        // weight(1f) gives this text all width left over after the inner row, and TextAlign.End
        // pushes it to the trailing edge. For example, in a 360dp row with a 200dp group, this
        // text fills the last 160dp and ends flush with the row.
        Text(
            text = stringResource(R.string.bottomcard_default_profile_name),
            modifier = Modifier.weight(1f),
            style = uiKit.typographyProvider.captionRegular.toTextStyle(),
            color = Color(uiKit.colorProvider.textSecondary),
            textAlign = TextAlign.End
        )
    }
}
