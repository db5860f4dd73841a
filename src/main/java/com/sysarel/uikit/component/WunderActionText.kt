/*
 * Two toolbar pieces that take their colour from LocalContentColor, so they follow whatever colour
 * the enclosing surface provides: a single-line text in the kit's sub-section heading style, and a
 * tinted icon image.
 */
package com.sysarel.uikit.component

import androidx.compose.foundation.Image
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.uikit.UiKitViewModel
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * A one-line action or title text of a toolbar, in the surrounding content colour.
 */
@Composable
fun WunderActionText(text: String, modifier: Modifier = Modifier) {
    val uiKit = viewModel<UiKitViewModel>().uiKit
    // Long text is cut with an ellipsis instead of wrapping, because maxLines is 1.
    Text(
        text = text,
        modifier = modifier,
        color = LocalContentColor.current,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        style = uiKit.typographyProvider.headingSubSectionSemibold.toTextStyle(),
    )
}

/**
 * A toolbar icon tinted with the surrounding content colour; nothing is drawn without an [icon].
 * The caller's modifier carries its description and tap.
 */
@Composable
fun WunderIconButton(icon: Int?, modifier: Modifier = Modifier) {
    // Returning here emits nothing at all, so with a null icon the caller's modifier, including
    // its tap and description, is dropped as well.
    icon ?: return
    Image(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = modifier,
        colorFilter = ColorFilter.tint(LocalContentColor.current),
    )
}
