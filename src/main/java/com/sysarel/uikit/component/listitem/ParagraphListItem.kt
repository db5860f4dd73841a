/*
 * Renders one list row inside a full-width Surface: an optional start icon, a start column of
 * label and subline, either a tag or an end column of label and subline, an optional end icon, and
 * an optional divider below. Colors and text styles come from the uiKit held by UiKitViewModel.
 * Pressing animates the background, and disabling fades the text and tinted icons. While isLoading
 * is true, each slot that would be shown becomes a fixed-size ShimmerAnimation and clicks are
 * turned off. Paddings and constraint margins switch between 12dp and 16dp depending on which
 * neighbouring slots exist, so spacing stays even for any combination of arguments.
 */
package com.sysarel.uikit.component.listitem

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.uikit.R
import com.sysarel.uikit.UiKitViewModel
import com.sysarel.uikit.component.ShimmerAnimation
import com.sysarel.uikit.component.WunderTag
import com.sysarel.uikit.model.tag.TagType
import com.sysarel.uikit.model.tag.TagTypeTransparent
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * The paragraph list item displays the most information, but can be used in two modes: [ListItem_Large] and [ListItem_Small].
 *
 * The ListItem_Large has 2 levels of information and an optional icon.
 * The ListItem_Small is a more concise element with only 1 level of information but 2 optional icons on each end of the list item.
 *
 * @param modifier The modifier to be applied to the layout
 * @param onClick Optional click callback. If null, the ListItem is not clickable
 * @param contentDescription An optional content description for the paragraph list item
 * @param iconStartRes The drawable ID of the icon shown on the start of row content
 * @param shouldTintTheStartIcon true if the start icon should be tinted with the content color. By default it's true to match the color of the text of the component.
 * Should be set to false only if the icon has a color defined, i.e. multiple icon colors.
 * @param label The label of the paragraph list item
 * @param subline The subline of the paragraph list item
 * @param tagText The text shown in the optional tag at the end of the row content
 * @param tagType The tag type of the optional tag at the end of the row content
 * @param labelEnd The optional label shown at the end of the row content
 * @param sublineEnd The optional subline shown at the end of the row content
 * @param iconEndRes The drawable ID of the icon shown on the end of row content
 * @param isEnabled Indicate whether this ListItem is enabled or not
 * @param isLoading Indicates whether the component is loading or not
 * @param showDivider Whether to show a bottom divider to this list item
 */
@Composable
fun WunderListItemParagraph(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    iconStartRes: Int? = null,
    shouldTintTheStartIcon: Boolean = true,
    label: String? = null,
    subline: String? = null,
    tagText: String? = null,
    tagType: TagType? = null,
    labelEnd: String? = null,
    sublineEnd: String? = null,
    iconEndRes: Int? = null,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    showDivider: Boolean = true
) {
    // The view model is scoped to the current ViewModelStoreOwner, so every list item under the
    // same owner reads the same uiKit.
    val uiKitViewModel = viewModel<UiKitViewModel>()
    // The uiKit is read from the view model on first access within this composition pass, which
    // happens inside the color computations just below.
    val uiKit by lazy {
        uiKitViewModel.uiKit
    }

    // The same interaction source is passed to clickable below and collected here, so presses on
    // the Surface drive the pressed flag.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // The background animates toward disabledSurface while a finger is down and back to
    // primarySurface on release. When clicks are disabled, no press is reported, so the background
    // stays primarySurface.
    val backgroundColor by animateColorAsState(
        if (pressed) {
            Color(uiKit.colorProvider.disabledSurface)
        } else {
            Color(uiKit.colorProvider.primarySurface)
        }
    )
    // A disabled item keeps the primary text color at 70% alpha. This color feeds both texts and
    // the tinted icons, so they all fade together.
    val contentColor by animateColorAsState(
        if (isEnabled) {
            Color(uiKit.colorProvider.textPrimary)
        } else {
            Color(uiKit.colorProvider.textPrimary).copy(alpha = 0.7f)
        }
    )

    // A wrapper counts as present when either of its two strings is non-empty. For example, a
    // label of "" with a subline of null gives false, and that start column is not composed at
    // all.
    val hasStartTextWrapper = !label.isNullOrEmpty() || !subline.isNullOrEmpty()
    val hasEndTextWrapper = !labelEnd.isNullOrEmpty() || !sublineEnd.isNullOrEmpty()

    // Size
    val dimenSizeMedium = remember { 16.dp }
    val dimenSizeSmall = remember { 12.dp }
    val dimenSizeLarge = remember { 24.dp }
    // A non-empty label gives the row a 72dp minimum height. Otherwise Dp.Unspecified leaves the
    // height to the content and padding.
    val minHeight = if (!label.isNullOrEmpty()) 72.dp else Dp.Unspecified

    // Alignment
    val alignStart = remember { 0f }
    val alignEnd = remember { 1f }
    val alignTop = remember { 0f }

    // Clicks need all three conditions. For example, isEnabled = true with isLoading = true and a
    // non-null onClick still disables clicking and the pressed color.
    val clickable = isEnabled && !isLoading && onClick != null
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null, // No ripple; the pressed state changes the background color instead
                enabled = clickable
            ) {
                // The safe call never runs with a null onClick, because clickable is disabled in
                // that case.
                onClick?.invoke()
            }
            .semantics {
                listItemBackgroundColor = backgroundColor
                listItemContentColor = contentColor
                // The description is only set when one was passed, so a null leaves the default
                // semantics of the children.
                contentDescription?.let { this.contentDescription = it }
            },
        color = backgroundColor
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = minHeight)
            ) {

                // The start icon has padding on start, top and bottom but not on its end side. The
                // gap to the text comes from startSpaceWidth instead.
                iconStartRes?.let { resId ->
                    val iconStartModifier = remember {
                        Modifier
                            .align(Alignment.CenterVertically) // Overrides the Row default Alignment
                            .padding(
                                start = dimenSizeMedium,
                                top = dimenSizeMedium,
                                bottom = dimenSizeMedium
                            )
                            .size(dimenSizeLarge)
                    }
                    // During loading, a shimmer of the same 24dp size and padding takes the icon's
                    // place, so the layout does not shift when loading ends.
                    if (isLoading) {
                        ShimmerAnimation(modifier = iconStartModifier)
                    } else {
                        // The tint is optional here, so multi-colored drawables can keep their own
                        // colors when shouldTintTheStartIcon is false.
                        Image(
                            painter = painterResource(resId),
                            contentDescription = stringResource(id = R.string.description_wunder_list_item_paragraph_icon_start),
                            modifier = iconStartModifier,
                            colorFilter = if (shouldTintTheStartIcon) ColorFilter.tint(contentColor) else null
                        )
                    }
                }

                // With a start icon, the text sits 12dp after it. Worked example: 16dp icon
                // padding plus 24dp icon plus 12dp puts the text 52dp from the row start. Without
                // the icon, the text starts at 16dp.
                val startSpaceWidth = if (iconStartRes != null) {
                    dimenSizeSmall
                } else {
                    dimenSizeMedium
                }
                // This mirrors the start spacing: 12dp next to an end icon, which itself has 16dp
                // of end padding, and 16dp against the row edge otherwise.
                val endSpaceWidth = if (iconEndRes != null) {
                    dimenSizeSmall
                } else {
                    dimenSizeMedium
                }

                // weight(1f) gives the ConstraintLayout all row width left after the icons, so
                // long text wraps rather than pushing the end icon out.
                val rowWrapperModifier = Modifier
                    .weight(1f)
                    .padding(
                        start = startSpaceWidth,
                        top = dimenSizeMedium,
                        end = endSpaceWidth,
                        bottom = dimenSizeMedium
                    )
                    .align(Alignment.CenterVertically)

                // All three references are created every time, even when their composables are
                // skipped. Links to an absent reference fall back to the goneMargin values.
                ConstraintLayout(
                    modifier = rowWrapperModifier,
                ) {
                    val (labelAndSublineReference,
                        labelAndSublineEndReference,
                        tagReference) = createRefs()

                    // The start column exists only when label or subline is non-empty. In that
                    // case it is pinned to the top-left of the area and ends at the tag, the end
                    // column, or the parent end.
                    if (hasStartTextWrapper) {
                        Column(
                            modifier = Modifier
                                .constrainAs(labelAndSublineReference) {
                                    start.linkTo(
                                        parent.start
                                    )
                                    // The vertical margins shrink from 16dp to 12dp when the row
                                    // also carries an end icon or end texts.
                                    top.linkTo(
                                        parent.top,
                                        margin = if (iconEndRes != null || hasEndTextWrapper) {
                                            dimenSizeSmall
                                        } else {
                                            dimenSizeMedium
                                        },
                                        goneMargin = dimenSizeSmall,
                                    )
                                    bottom.linkTo(
                                        parent.bottom,
                                        margin = if (iconEndRes != null || hasEndTextWrapper) {
                                            dimenSizeSmall
                                        } else {
                                            dimenSizeMedium
                                        },
                                        goneMargin = dimenSizeSmall,
                                    )
                                    // When a tag or end texts exist, this column ends where they
                                    // start, so long start text does not run under them.
                                    end.linkTo(
                                        if (tagText != null) tagReference.start
                                        else if (hasEndTextWrapper) labelAndSublineEndReference.start
                                        else parent.end,
                                        margin = 0.dp,
                                        goneMargin = if (iconEndRes == null) {
                                            dimenSizeMedium
                                        } else {
                                            dimenSizeSmall
                                        }
                                    )

                                    // A zero horizontal bias and zero vertical bias keep the
                                    // column at the start and the top, even when constraints leave
                                    // it extra room.
                                    horizontalChainWeight = 1f
                                    horizontalBias = alignStart
                                    verticalBias = alignTop
                                },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // Both placeholders are drawn whenever the column exists, even if only
                            // one of label or subline was given. Each is 18dp tall, split as 16dp
                            // plus a 2dp gap, with widths of 122dp and 73dp.
                            if (isLoading) {
                                val labelLoadingModifier = Modifier
                                    .height(18.dp)
                                    .width(122.dp)
                                    .padding(bottom = 2.dp)
                                ShimmerAnimation(modifier = labelLoadingModifier)
                                val sublineLoadingModifier = Modifier
                                    .height(18.dp)
                                    .width(73.dp)
                                    .padding(top = 2.dp)
                                ShimmerAnimation(modifier = sublineLoadingModifier)
                            } else {
                                // The label uses the semibold body style and the subline uses the
                                // regular body style, both in the shared content color.
                                label?.let {
                                    Text(
                                        text = it,
                                        color = contentColor,
                                        style = uiKit.typographyProvider.bodySemibold.toTextStyle(),
                                    )
                                }

                                subline?.let {
                                    Text(
                                        text = it,
                                        color = contentColor,
                                        style = uiKit.typographyProvider.bodyRegular.toTextStyle(),
                                    )
                                }
                            }
                        }
                    }

                    // A tag takes precedence: when tagText is non-null, the else-if below means
                    // labelEnd and sublineEnd are never shown.
                    if (tagText != null) {
                        val tagModifier = remember {
                            // The tag is linked to all four parent sides with a horizontal bias of
                            // 1, so it sits at the end and is centered vertically by the default
                            // vertical bias.
                            Modifier.constrainAs(tagReference) {
                                start.linkTo(parent.start)
                                top.linkTo(parent.top)
                                bottom.linkTo(parent.bottom)
                                end.linkTo(parent.end)

                                horizontalBias = alignEnd
                            }
                        }
                        // The shimmer size follows the label and subline. Both non-null gives
                        // 24x65dp. Otherwise it is 20x70dp, even if only one of them, or neither,
                        // was given.
                        if (isLoading) {
                            ShimmerAnimation(
                                modifier = tagModifier
                                    .height(
                                        if (label != null && subline != null) {
                                            24.dp // Large
                                        } else {
                                            20.dp // Small
                                        }
                                    )
                                    .width(
                                        if (label != null && subline != null) {
                                            65.dp // Large
                                        } else {
                                            70.dp // Small
                                        }
                                    )
                            )
                        } else {
                            // A missing tagType falls back to TagTypeTransparent built from the
                            // current uiKit. The tag receives isEnabled, so it can reflect the
                            // disabled state.
                            WunderTag(
                                text = tagText,
                                tagType = tagType ?: TagTypeTransparent(uiKit),
                                modifier = tagModifier,
                                enabled = isEnabled
                            )
                        }
                    } else if (hasEndTextWrapper) {
                        // The end column is at least 40dp wide. Beside start text it is capped at
                        // 100dp, so the start column keeps most of the width. With no start text
                        // there is no cap.
                        Column(
                            modifier = Modifier
                                .widthIn(
                                    min = 40.dp,
                                    max = if (hasStartTextWrapper) 100.dp else Dp.Unspecified,
                                )
                                .constrainAs(labelAndSublineEndReference) {
                                    // The end column starts 16dp after the start column. With no
                                    // start column it starts at the parent start.
                                    start.linkTo(
                                        if (hasStartTextWrapper) labelAndSublineReference.end
                                        else parent.start,
                                        margin = dimenSizeMedium,
                                        goneMargin = 0.dp,
                                    )
                                    // The vertical margins here depend on the start icon, not the
                                    // end icon. They are 12dp with a start icon and 16dp without
                                    // it.
                                    top.linkTo(
                                        parent.top,
                                        margin = if (iconStartRes != null) {
                                            dimenSizeSmall
                                        } else {
                                            dimenSizeMedium
                                        },
                                        goneMargin = dimenSizeMedium,
                                    )
                                    bottom.linkTo(
                                        parent.bottom,
                                        margin = if (iconStartRes != null) {
                                            dimenSizeSmall
                                        } else {
                                            dimenSizeMedium
                                        },
                                        goneMargin = dimenSizeMedium,
                                    )
                                    end.linkTo(parent.end)

                                    // The horizontal bias of 1 pushes the column to the end.
                                    // Alignment.End together with TextAlign.End right-aligns the
                                    // text within it, including wrapped lines.
                                    horizontalChainWeight = 0.8f
                                    horizontalBias = alignEnd
                                    verticalBias = alignTop
                                },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.End,
                        ) {
                            // Only one 24x65dp placeholder stands in for both end texts, whether
                            // one or two were given.
                            if (isLoading) {
                                val labelEndLoadingModifier = Modifier
                                    .height(24.dp)
                                    .width(65.dp)
                                ShimmerAnimation(modifier = labelEndLoadingModifier)
                            } else {
                                // Each end text is composed only when non-null, so an empty string
                                // still produces an empty Text line.
                                labelEnd?.let {
                                    Text(
                                        text = it,
                                        color = contentColor,
                                        style = uiKit.typographyProvider.bodySemibold.toTextStyle(),
                                        textAlign = TextAlign.End
                                    )
                                }

                                sublineEnd?.let {
                                    Text(
                                        text = it,
                                        color = contentColor,
                                        style = uiKit.typographyProvider.bodyRegular.toTextStyle(),
                                        textAlign = TextAlign.End
                                    )
                                }
                            }
                        }
                    }
                }

                // The end icon has no start padding. The 12dp endSpaceWidth on the text area
                // provides the gap before it.
                iconEndRes?.let { resId ->
                    val iconEndModifier = remember {
                        Modifier
                            .align(Alignment.CenterVertically) // Overrides the Row default Alignment
                            .padding(
                                top = dimenSizeMedium,
                                end = dimenSizeMedium,
                                bottom = dimenSizeMedium
                            )
                            .size(dimenSizeLarge)
                    }
                    if (isLoading) {
                        ShimmerAnimation(modifier = iconEndModifier)
                    } else {
                        // Unlike the start icon, the end icon is tinted with the content color in
                        // every case.
                        Image(
                            painter = painterResource(id = resId),
                            contentDescription = stringResource(id = R.string.description_wunder_list_item_paragraph_icon_end),
                            modifier = iconEndModifier,
                            colorFilter = ColorFilter.tint(contentColor)
                        )
                    }
                }
            }
            // The divider sits below the Row inside the Column, so it spans the Surface width
            // minus 16dp on each side.
            if (showDivider) {
                // The context is read here only to build the divider's semantics properties
                // through dividerSemantics.
                val context = LocalContext.current
                val dividerColor = Color(uiKit.colorProvider.secondarySurface)
                // The divider is 2dp thick and drawn in secondarySurface, which does not change
                // with the pressed or enabled state.
                Divider(
                    modifier = Modifier
                        .padding(start = dimenSizeMedium, end = dimenSizeMedium)
                        .semantics(
                            properties = dividerSemantics(context)
                        ),
                    color = dividerColor,
                    thickness = 2.dp
                )
            }
        }
    }
}
