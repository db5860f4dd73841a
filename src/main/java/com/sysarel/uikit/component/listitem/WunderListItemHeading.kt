/*
 * Shows a full-width group heading in the secondary text colour and the body semibold style. It is
 * marked as a heading in semantics, so accessibility services can jump between groups.
 */
package com.sysarel.uikit.component.listitem

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.uikit.UiKitViewModel
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * The heading above a group of list items.
 */
@Composable
fun WunderListItemHeading(text: String, modifier: Modifier = Modifier) {
    val uiKit = viewModel<UiKitViewModel>().uiKit
    // The padding is uneven, 24 dp above and 8 dp below, so the heading sits closer to the items
    // it introduces than to the group before it.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 8.dp)
            .semantics { heading() },
        color = Color(uiKit.colorProvider.textSecondary),
        style = uiKit.typographyProvider.bodySemibold.toTextStyle(),
    )
}
