/*
 * Renders a short single-line label as one Text whose modifier paints the tag colour behind it.
 * The colours come from the TagType; the style and corner radius come from the UiKit.
 */
package com.sysarel.uikit.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.uikit.UiKitViewModel
import com.sysarel.uikit.model.tag.TagType
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * A short label in the colours of [tagType], faded when not [enabled].
 */
@Composable
fun WunderTag(
    text: String,
    tagType: TagType,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    val uiKit = viewModel<UiKitViewModel>().uiKit
    // Modifier order matters. Putting alpha first fades the background and the text together (0.5
    // when disabled). Putting background before padding paints under the 8 by 2 dp padding, so the
    // coloured pill is larger than the text.
    Text(
        text = text,
        modifier = modifier
            .alpha(if (enabled) 1f else 0.5f)
            .background(Color(tagType.backgroundColor), RoundedCornerShape(dimensionResource(uiKit.shapeProvider.tagCornerRadius)))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = Color(tagType.contentColor),
        maxLines = 1,
        style = uiKit.typographyProvider.captionRegular.toTextStyle(),
    )
}
