/*
 * Draws a full-width toolbar row with a start icon, a title and an optional end action, inside a
 * Surface coloured from the UiKitViewModel colour provider. A ConstraintLayout places the three
 * slots in a spread horizontal chain, and the row's height is clamped between 56 and 80 dp. The
 * end slot appears only when an end icon or end text is passed, and the title only when it is not
 * blank. The surface's background and content colours are also written into custom semantics
 * properties, so they can be read from the semantics tree.
 */
package com.sysarel.uikit.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Visibility
import androidx.lifecycle.viewmodel.compose.viewModel

import com.sysarel.uikit.UiKitViewModel

/**
 * Semantics key that carries the toolbar background colour, set on the Surface, so that assertions
 * over the semantics tree can check the colour without inspecting pixels.
 */
val ToolbarBackgroundColorKey = SemanticsPropertyKey<Color>(name = "ToolbarBackgroundColor")
var SemanticsPropertyReceiver.toolbarBackgroundColor by ToolbarBackgroundColorKey

/**
 * Companion key for the content colour, set in the same semantics block as the background colour.
 */
val ToolbarContentColorKey = SemanticsPropertyKey<Color>(name = "ToolbarContentColor")
var SemanticsPropertyReceiver.toolbarContentColor by ToolbarContentColorKey

@Suppress("LongParameterList")
@Composable
fun WunderToolbar(
    title: String,
    @DrawableRes iconStartRes: Int,
    modifier: Modifier = Modifier,
    actionStartOnClick: () -> Unit,
    @DrawableRes iconEndRes: Int? = null,
    textEnd: String? = null,
    actionEndOnClick: () -> Unit = {},
    elevation: Dp = 0.dp,
) {
    // The row height must stay inside this 56 to 80 dp range whatever the caller's modifier asks
    // for.
    val minHeight = 56.dp
    val maxHeight = 80.dp
    val iconSize = 24.dp

    // Only the inner ConstraintLayout gets this modifier; the Surface builds its own Modifier, so
    // caller modifiers affect the row and not the Surface.
    val currentModifier = modifier
        .heightIn(
            min = minHeight,
            max = maxHeight,
        ).fillMaxWidth()

    // The view model is resolved from the current ViewModelStoreOwner, so every toolbar under the
    // same owner reads the same colour provider.
    val viewModel: UiKitViewModel = viewModel()
    val uiKit by lazy {
        viewModel.uiKit
    }

    // Colour values from the provider are wrapped straight into Color, so the provider must supply
    // them in a form the Color constructor accepts.
    val background = Color(uiKit.colorProvider.primarySurface)
    val contentColor = Color(uiKit.colorProvider.textPrimary)
    val horizontalPadding = 16.dp
    val verticalPadding = 8.dp
    val noPadding = 0.dp

    // The end slot counts as present if either the icon or the text is given. For example,
    // iconEndRes = null and textEnd = "Save" gives true.
    val showActionEnd = iconEndRes != null || textEnd != null

    Surface(
        modifier = Modifier.fillMaxWidth().semantics {
            toolbarBackgroundColor = background
            toolbarContentColor = contentColor
        },
        color = background,
        contentColor = contentColor,
        elevation = elevation,
    ) {
        ConstraintLayout(
            modifier = currentModifier,
        ) {
            val (actionStart, titleText, actionEnd) = createRefs()

            // The end text and the end icon below are both constrained to the same actionEnd
            // reference, so they take the same anchor, visibility and click handler.
            WunderActionText(
                text = textEnd.orEmpty(),
                modifier =
                    Modifier
                        .semantics {
                            testTag = "TestTagToolbarActionTextEnd"
                            contentDescription = textEnd.orEmpty()
                        }.constrainAs(actionEnd) {
                            // With neither an end icon nor end text, the end slot is Gone, and its
                            // end padding also drops to 0 dp.
                            visibility = if (showActionEnd) Visibility.Visible else Visibility.Gone
                            end.linkTo(parent.end)
                            top.linkTo(parent.top, margin = verticalPadding)
                            bottom.linkTo(parent.bottom, margin = verticalPadding)
                        }.clickable {
                            actionEndOnClick.invoke()
                        }.padding(
                            start = horizontalPadding,
                            end = if (showActionEnd) horizontalPadding else noPadding,
                            top = verticalPadding,
                            bottom = verticalPadding,
                        ),
            )

            WunderIconButton(
                icon = iconEndRes,
                modifier =
                    Modifier
                        .size(iconSize)
                        .constrainAs(actionEnd) {
                            visibility = if (showActionEnd) Visibility.Visible else Visibility.Gone
                            end.linkTo(parent.end)
                            top.linkTo(parent.top, margin = verticalPadding)
                            bottom.linkTo(parent.bottom, margin = verticalPadding)
                        }.clickable {
                            actionEndOnClick.invoke()
                        }.padding(noPadding),
            )

            WunderActionText(
                text = title,
                modifier =
                    Modifier
                        .constrainAs(titleText) {
                            // The title is hidden when it is blank. For example, a title of "  "
                            // is Gone, so it takes no width in the chain.
                            visibility =
                                if (!title.isNullOrBlank()) {
                                    Visibility.Visible
                                } else {
                                    Visibility.Gone
                                }
                            // The gap after the start icon reuses the 8 dp vertical padding value
                            // as a horizontal margin.
                            start.linkTo(actionStart.end, margin = verticalPadding)
                            end.linkTo(actionEnd.start, margin = noPadding)
                            top.linkTo(parent.top, margin = verticalPadding)
                            bottom.linkTo(parent.bottom, margin = verticalPadding)
                        }.padding(
                            horizontal = noPadding,
                        ),
            )

            WunderIconButton(
                icon = iconStartRes,
                modifier =
                    Modifier
                        .size(iconSize)
                        .constrainAs(actionStart) {
                            start.linkTo(parent.start, margin = noPadding)
                            // When the title is blank, the start icon links directly to the end
                            // slot, bypassing the Gone title reference.
                            end.linkTo(if (title.isBlank()) actionEnd.start else titleText.start, margin = noPadding)
                            top.linkTo(parent.top, margin = verticalPadding)
                            bottom.linkTo(parent.bottom, margin = verticalPadding)
                        }.semantics {
                            contentDescription = "Button Back press"
                        }.clickable {
                            actionStartOnClick.invoke()
                        }.padding(noPadding),
            )

            // The Spread style shares the free width among the start icon, title and end slot.
            // Gone members collapse to zero size inside the chain.
            createHorizontalChain(actionStart, titleText, actionEnd, chainStyle = ChainStyle.Spread)
        }
    }
}
