/*
 * Draws a two-option toggle as two equal-width buttons side by side, with only the one matching
 * `state` styled as primary. The styling comes from the `UiKit` held by the shared
 * `UiKitViewModel`. Button type and label colour are derived from `state` each time the function
 * runs, and the label colour animates to its new value. Each half can also show a looping Lottie
 * indicator, tinted with the danger colour, that expands in or shrinks out next to its label. The
 * indicator flags are written to the semantics tree under the two internal keys declared above, so
 * they can be read there.
 */
package com.sysarel.uikit.component.togglebutton

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.sysarel.uikit.R
import com.sysarel.uikit.UiKitViewModel
import com.sysarel.uikit.component.WunderButton
import com.sysarel.uikit.model.button.ButtonTypePrimary
import com.sysarel.uikit.model.button.ButtonTypeText
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * Internally used lottie animation visibility tag
 */
internal val LottieAnimationLeftVisibleTag =
    SemanticsPropertyKey<Boolean>("LottieAnimationLeftVisibleTag")

/**
 * Internally used lottie animation visibility property
 */
internal var SemanticsPropertyReceiver.lottieAnimationLeftVisibleProperty by LottieAnimationLeftVisibleTag

/**
 * Internally used lottie animation visibility tag
 */
internal val LottieAnimationRightVisibleTag =
    SemanticsPropertyKey<Boolean>("LottieAnimationRightVisibleTag")

/**
 * Internally used lottie animation visibility property
 */
internal var SemanticsPropertyReceiver.lottieAnimationRightVisibleProperty by LottieAnimationRightVisibleTag

/**
 *  Toggle button to switch between a left and a right option
 *
 * @param[state] The current selection state left or right
 * @param[onClickLeft] on click listener for left button
 * @param[onClickRight] on click listener for right button
 * @param[textLeft] text for left button
 * @param[textRight] text for right button
 * @param[modifier] modifier to apply to the [WunderToggleButton]
 * @param[showIndicatorLeft] whether the animated indicator is shown next to the left text
 * @param[showIndicatorRight] whether the animated indicator is shown next to the right text
 */
@Composable
fun WunderToggleButton(
    state: WunderToggleButtonState,
    onClickLeft: () -> Unit,
    onClickRight: () -> Unit,
    textLeft: String,
    textRight: String,
    modifier: Modifier = Modifier,
    showIndicatorLeft: Boolean = false,
    showIndicatorRight: Boolean = false,
) {
    // `viewModel()` returns the `UiKitViewModel` scoped to the nearest ViewModelStoreOwner, so
    // every component under that owner reads the same `UiKit`.
    val uiKitViewModel: UiKitViewModel = viewModel()
    // The lazy delegate is local to this call, so `uiKit` is read once on first use in each
    // composition pass and not cached between recompositions.
    val uiKit by lazy { uiKitViewModel.uiKit }

    // Only `LEFT_PRIMARY` makes the left half primary, and every other state renders it as a text
    // button. Exactly one side is primary only when the other side's check matches the remaining
    // state.
    val leftButtonType =
        when (state) {
            WunderToggleButtonState.LEFT_PRIMARY -> ButtonTypePrimary(uiKit)
            else -> ButtonTypeText(uiKit)
        }

    // The label colour is chosen by the resolved button type, not by `state` directly, and then
    // animated. When the selection flips, the label fades between `textOnInteraction` and
    // `textPrimary` instead of jumping.
    val leftContentColor by animateColorAsState(
        targetValue = when {
            leftButtonType is ButtonTypePrimary -> Color(uiKit.colorProvider.textOnInteraction)
            else -> Color(uiKit.colorProvider.textPrimary)
        }
    )

    // This mirrors the left side. `RIGHT_PRIMARY` is the only state that makes the right half
    // primary.
    val rightButtonType =
        when (state) {
            WunderToggleButtonState.RIGHT_PRIMARY -> ButtonTypePrimary(uiKit)
            else -> ButtonTypeText(uiKit)
        }

    val rightContentColor by animateColorAsState(
        targetValue = when {
            rightButtonType is ButtonTypePrimary -> Color(uiKit.colorProvider.textOnInteraction)
            else -> Color(uiKit.colorProvider.textPrimary)
        }
    )

    // A single composition is loaded from the raw resource and shared by both indicators, so the
    // file is parsed once.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.rent_indicator))
    // The indicator flag is passed as the playing argument, so the progress loops forever while it
    // is true. Each side has its own progress state, so the two animations run independently.
    val progressLeft by animateLottieCompositionAsState(
        composition,
        showIndicatorLeft,
        iterations = LottieConstants.IterateForever,
    )
    val progressRight by animateLottieCompositionAsState(
        composition,
        showIndicatorRight,
        iterations = LottieConstants.IterateForever,
    )

    // The key path `**` matches every layer, so the whole animation is recoloured to the danger
    // colour. The colour is converted to an ARGB int because that is the value type the COLOR
    // property takes. The same properties object is reused by both indicators.
    val dynamicProperties =
        rememberLottieDynamicProperties(
            rememberLottieDynamicProperty(
                property = LottieProperty.COLOR,
                value = Color(uiKit.colorProvider.danger).toArgb(),
                keyPath = arrayOf("**"),
            ),
        )

    Surface(
        modifier = modifier
            .wrapContentSize()
            .semantics {
                // The flags are the raw parameters, not the animated visibility, so the semantics
                // value switches at once even while the indicator is still expanding or shrinking.
                lottieAnimationLeftVisibleProperty = showIndicatorLeft
                lottieAnimationRightVisibleProperty = showIndicatorRight
            },
        color = Color(uiKit.colorProvider.primarySurface),
    ) {
        // The 8dp horizontal and 4dp vertical padding insets both halves from the surface edge.
        Row(
            modifier = Modifier
                .wrapContentSize()
                .padding(
                    start = 8.dp,
                    top = 4.dp,
                    end = 8.dp,
                    bottom = 4.dp
                ),
        ) {
            // Both boxes take `weight(1f)`, so they split the width left after the padding and the
            // 16dp spacer equally. For example, 360dp minus 16dp of padding minus the 16dp spacer
            // leaves 164dp per half.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .weight(1f),
            ) {
                // The button is given no label. The text is drawn by the following Row, which the
                // Box stacks on top of the button, and the button's `fillMaxWidth` makes it span
                // the whole half.
                WunderButton(
                    onClick = onClickLeft,
                    type = leftButtonType,
                    modifier = Modifier.fillMaxWidth(),
                )
                // The 16dp padding keeps the label and indicator inside the button's bounds.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                ) {
                    // `weight(1f)` gives the text only the width the indicator leaves free. A long
                    // label is therefore cut to one ellipsized line instead of pushing the
                    // indicator out of the half.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = textLeft,
                        color = leftContentColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = uiKit.typographyProvider.headingSubSectionSemibold.toTextStyle(),
                    )

                    // The indicator is capped at 21dp wide and 25dp high and centred vertically
                    // against the text. Expanding and shrinking horizontally animates its width,
                    // so the label's share of the row changes smoothly.
                    AnimatedVisibility(
                        visible = showIndicatorLeft,
                        enter = expandHorizontally(),
                        exit = shrinkHorizontally(),
                        modifier = Modifier
                            .widthIn(
                                0.dp, 21.dp,
                            )
                            .heightIn(
                                0.dp, 25.dp,
                            )
                            .align(Alignment.CenterVertically),
                    ) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // `progressLeft` picks the frame to draw. `fillMaxSize` stretches the
                        // animation to the size caps set on the enclosing AnimatedVisibility.
                        LottieAnimation(
                            composition = composition,
                            progress = progressLeft,
                            modifier = Modifier
                                .fillMaxSize(),
                            dynamicProperties = dynamicProperties,
                        )
                    }
                }
            }
            // This fixed 16dp gap separates the two halves and is subtracted before the weights
            // share out the rest.
            Spacer(modifier = Modifier.width(16.dp))
            // The right half mirrors the left, using the right-hand click handler, type, colour,
            // text and progress.
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .weight(1f),
            ) {
                // The same overlay arrangement applies here: the label Row below is stacked over
                // this unlabeled button.
                WunderButton(
                    onClick = onClickRight,
                    type = rightButtonType,
                    modifier = Modifier.fillMaxWidth(),
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                ) {
                    // As on the left, the weight makes the text ellipsize rather than crowd out
                    // the indicator.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = textRight,
                        color = rightContentColor,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = uiKit.typographyProvider.headingSubSectionSemibold.toTextStyle(),
                    )

                    // The right indicator uses the same 21dp by 25dp caps and the same horizontal
                    // expand and shrink as the left one.
                    AnimatedVisibility(
                        visible = showIndicatorRight,
                        enter = expandHorizontally(),
                        exit = shrinkHorizontally(),
                        modifier = Modifier
                            .widthIn(
                                0.dp, 21.dp,

                                )
                            .heightIn(
                                0.dp, 25.dp,

                                )
                            .align(Alignment.CenterVertically),
                    ) {
                        Spacer(modifier = Modifier.width(8.dp))
                        // This uses the shared composition and tint, but `progressRight` advances
                        // independently of the left animation.
                        LottieAnimation(
                            composition = composition,
                            progress = progressRight,
                            modifier = Modifier
                                .fillMaxSize(),
                            dynamicProperties = dynamicProperties,
                        )
                    }
                }
            }
        }
    }
}
