/*
 * Draws the kit's button as a Material Surface. Its colours, border and corner shape come from a
 * ButtonType and the UiKit; its height, padding and icon size come from a ButtonSize. Inside, one
 * centred row shows either a looping Lottie loading animation alone, or an optional tinted icon
 * followed by optional single-line text. The Surface's enabled flag and the fade are derived
 * separately, so a loading button stays fully opaque while it ignores taps.
 */
package com.sysarel.uikit.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.sysarel.uikit.R
import com.sysarel.uikit.UiKitViewModel
import com.sysarel.uikit.model.button.ButtonSize
import com.sysarel.uikit.model.button.ButtonSizeTextMedium
import com.sysarel.uikit.model.button.ButtonType
import com.sysarel.uikit.model.button.ButtonTypePrimary
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * The kit's button: a text, an icon or both, in the colours of [type] (primary when none is given).
 * A button with an icon and no text is round. While [isLoading] it plays the loading animation and
 * takes no taps; a disabled button is drawn faded and takes none either.
 *
 * @param isDestructive draws the button in the danger colour
 */
@Suppress("LongParameterList")
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WunderButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    type: ButtonType? = null,
    sizeModel: ButtonSize = ButtonSizeTextMedium(),
    @DrawableRes iconRes: Int? = null,
    elevation: Dp = 0.dp,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    isDestructive: Boolean = false,
) {
    val uiKit = viewModel<UiKitViewModel>().uiKit
    val buttonType = type ?: ButtonTypePrimary(uiKit)
    // isDestructive replaces only the background and content colours; the border still comes from
    // buttonType.
    val background = Color(if (isDestructive) uiKit.colorProvider.danger else buttonType.backgroundColor)
    val content = Color(if (isDestructive) uiKit.colorProvider.textOnInteraction else buttonType.contentColor)
    // Null or empty text together with an icon counts as icon-only. Text without an icon does not,
    // and neither does a button with no icon and no text.
    val iconOnly = text.isNullOrEmpty() && iconRes != null
    // The circle pairs with the minimum width equal to the height, so an icon-only button is at
    // least as wide as it is tall. Otherwise the corner radius is a dimension resource id from the
    // shape provider.
    val shape = if (iconOnly) CircleShape else RoundedCornerShape(dimensionResource(uiKit.shapeProvider.buttonCornerRadius))

    // widthIn(min = height) keeps a short label from making the button narrower than it is tall.
    Surface(
        onClick = onClick,
        enabled = isEnabled && !isLoading,
        modifier = modifier
            .height(sizeModel.height)
            .widthIn(min = sizeModel.height)
            .alpha(if (isEnabled) 1f else DISABLED_ALPHA),
        shape = shape,
        color = background,
        contentColor = content,
        border = buttonType.borderColor?.let { BorderStroke(1.dp, Color(it)) },
        elevation = elevation,
    ) {
        // Icon-only buttons drop the horizontal padding so the icon sits in the middle of the
        // circle.
        Row(
            modifier = Modifier.padding(horizontal = if (iconOnly) 0.dp else sizeModel.horizontalPadding),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isLoading) {
                // The composition stays null until the raw loading resource has been parsed.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading))
                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                    modifier = Modifier.size(sizeModel.iconSize),
                )
                // Leaving the row here keeps the icon and text out, so a loading button shows only
                // the animation, at icon size.
                return@Row
            }
            // Every icon gets the same generic description string, whatever it shows. The tint
            // with the content colour makes it match the text.
            iconRes?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = stringResource(R.string.description_wunder_button_icon_middle),
                    modifier = Modifier.size(sizeModel.iconSize),
                    colorFilter = ColorFilter.tint(content),
                )
            }
            // Empty text is skipped as well as null. The 8 dp start gap appears only when an icon
            // comes before the text.
            if (!text.isNullOrEmpty()) {
                Text(
                    text = text,
                    modifier = Modifier.padding(start = if (iconRes != null) 8.dp else 0.dp),
                    color = content,
                    maxLines = 1,
                    style = uiKit.typographyProvider.bodySemibold.toTextStyle(),
                )
            }
        }
    }
}

/**
 * Fades the whole disabled button, background and content together, through Modifier.alpha.
 */
private const val DISABLED_ALPHA = 0.5f
