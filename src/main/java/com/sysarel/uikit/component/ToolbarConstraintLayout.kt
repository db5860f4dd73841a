/*
 * Builds toolbar content inside a ConstraintLayout scope the caller supplies: a tappable start
 * icon, a title of up to two lines, and optionally an end icon and/or an end text that share one
 * click handler. Each call to invoke resets the scope, creates the references, places each element
 * by biased links to the parent, and fits the title between the start icon and either a barrier or
 * the parent end. The scope's helper hash is read before the rebuild and compared after it, so
 * onHelpersChanged fires only when the helper set differs. Sizes, biases and tint come from
 * constructor arguments, while the title colour and both text styles come from the lazily resolved
 * UiKit. The suppression lets this file reach non-public scope members such as reset and
 * helpersHashCode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sysarel.uikit.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.sysarel.uikit.R
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * This class represents the layout used by [WunderToolbar] composable
 */
@Suppress("LongMethod")
class ToolbarConstraintLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val title: String,
    private val textEnd: String?,
    private val actionStartOnClick: () -> Unit,
    private val actionEndOnClick: () -> Unit,
    private val hasEndAction: Boolean,
    private val iconStartRes: Int,
    private val iconEndRes: Int?,
    private val contentColor: Color,
    private val verticalPadding: Dp,
    private val iconSize: Dp,
    private val horizontalPadding: Dp,
    private val noPadding: Dp,
    private val alignStart: Float,
    private val alignTop: Float,
    private val alignEnd: Float,
    private val uiKitDelegate: Lazy<UiKit>,
) {

    @Composable
    operator fun invoke() {
        // Captured before reset so that it reflects the helpers from the previous composition, not
        // the ones this call is about to create.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()

        with(scope) {
            // All four references are created on every call, even when the end icon or end text is
            // not shown.
            val (iconStartRef, titleRef, iconEndRef, textEndRef) = createRefs()
            // The title ends at whichever end element is shown
            val endBarrier = createAbsoluteLeftBarrier(if (textEnd != null) textEndRef else iconEndRef)

            // The start icon and the end icon share one tint filter, so both follow contentColor.
            val tintColorFilter = ColorFilter.tint(contentColor)

            // The size includes padding on each side, and the padding is applied after it, so the
            // drawn icon stays at iconSize while the tap area is larger. For example, iconSize
            // 24dp with horizontalPadding 16dp gives a 56dp wide target around a 24dp icon.
            Image(
                painter = painterResource(id = iconStartRes),
                contentDescription = stringResource(id = R.string.description_wunder_toolbar_icon_start),
                modifier = Modifier
                    .size(
                        width = horizontalPadding + iconSize + horizontalPadding,
                        height = verticalPadding + iconSize + verticalPadding,
                    )
                    .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = actionStartOnClick,
                    )
                    .constrainAs(iconStartRef) {
                        // The link spans the full parent width, so alignStart chooses the
                        // position: a bias of 0 puts the icon at the start edge.
                        linkTo(start = parent.start, end = parent.end, bias = alignStart)
                        // The bottom margin shortens the vertical range that alignTop is applied
                        // within.
                        linkTo(top = parent.top, bottom = parent.bottom, bottomMargin = verticalPadding, bias = alignTop)
                    },
                colorFilter = tintColorFilter,
            )

            Text(
                text = title,
                modifier = Modifier.constrainAs(titleRef) {
                    // With an end action, the title stops at the barrier with no margin. Without
                    // one, it runs to the parent end and keeps horizontalPadding as its end
                    // margin.
                    linkTo(
                        start = iconStartRef.end,
                        end = if (hasEndAction) endBarrier else parent.end,
                        startMargin = noPadding,
                        endMargin = if (hasEndAction) noPadding else horizontalPadding,
                        bias = alignStart,
                    )
                    // The title is centred on the start icon rather than on the parent, so it
                    // stays level with the icon whatever alignTop is.
                    centerVerticallyTo(iconStartRef)
                    // The title width equals the space between its links, which lets long titles
                    // wrap and then ellipsize within two lines.
                    width = Dimension.fillToConstraints
                },
                color = Color(uiKitDelegate.value.colorProvider.textPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = uiKitDelegate.value.typographyProvider.headingSubSectionSemibold.toTextStyle(),
            )

            // The end icon is drawn only when a resource is given. It is aligned vertically within
            // the start icon's bounds, so both icons share a row.
            if (iconEndRes != null) {
                Image(
                    painter = painterResource(id = iconEndRes),
                    contentDescription = stringResource(id = R.string.description_wunder_toolbar_icon_end),
                    modifier = Modifier
                        .size(
                            width = horizontalPadding + iconSize + horizontalPadding,
                            height = verticalPadding + iconSize + verticalPadding,
                        )
                        .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = actionEndOnClick,
                        )
                        .constrainAs(iconEndRef) {
                            linkTo(start = parent.start, end = parent.end, bias = alignEnd)
                            linkTo(
                                top = iconStartRef.top,
                                bottom = iconStartRef.bottom,
                                bottomMargin = verticalPadding,
                                bias = alignTop,
                            )
                        },
                    colorFilter = tintColorFilter,
                )
            }

            // The end text uses the same click handler as the end icon, stays on one line without
            // ellipsis, and is coloured with contentColor rather than the theme's primary text
            // colour.
            if (textEnd != null) {
                Text(
                    text = textEnd,
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding, vertical = verticalPadding)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = actionEndOnClick,
                        )
                        .constrainAs(textEndRef) {
                            linkTo(start = parent.start, end = parent.end, bias = alignEnd)
                            linkTo(top = parent.top, bottom = parent.bottom, bottomMargin = verticalPadding, bias = alignTop)
                        },
                    color = contentColor,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    style = uiKitDelegate.value.typographyProvider.headingSubSectionSemibold.toTextStyle(),
                )
            }
        }

        // A changed hash means the helpers built in this pass differ from the previous ones, so
        // the owner is told.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
