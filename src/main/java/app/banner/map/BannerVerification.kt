/*
 * Draws the queue's current verification banner as a coloured row: an optional icon, the label and
 * subline, and a close icon when the model allows it. Colours and the icon come from the model's
 * type. Tapping the row runs onClick, tapping the subline runs its link when there is one, and the
 * close icon goes to the queue.
 */
package app.banner.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.banner.map.states.BannerModel
import com.sysarel.uikit.R
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.model.typography.toTextStyle

/**
 * The verification banner at the top of the map, while the queue has one to show.
 */
@Composable
fun BannerVerification(
    uiKit: UiKit,
    state: MutableState<Boolean>,
    model: BannerModel?,
    handler: VerificationHandler,
    modifier: Modifier = Modifier,
) {
    // Draws nothing while the state is false, while no model is given, or while the handler
    // reports the UI as not ready.
    if (!state.value || model == null || !handler.isUiReady) return
    val type = model.type
    val content = Color(type.contentColor)
    // Padding before the background leaves an outer margin. Padding after clickable pads the
    // content inside the coloured, tappable area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(Color(type.backgroundColor))
            .clickable { model.onClick() }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null description marks the icon as decorative to accessibility services.
        if (type.showIcon) Icon(painterResource(type.icon), contentDescription = null, tint = content)
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(model.label, color = content, style = uiKit.typographyProvider.bodySemibold.toTextStyle())
            // Without a link the subline gets a plain Modifier, so a tap on it goes to the row's
            // onClick.
            Text(
                model.subline,
                color = content,
                style = uiKit.typographyProvider.bodyRegular.toTextStyle(),
                modifier = model.onClickLink?.let { link -> Modifier.clickable { link() } } ?: Modifier,
            )
        }
        if (model.isCloseButtonEnabled) {
            // Closes through the queue instead of the model, so the next banner in line shows.
            Icon(
                painterResource(R.drawable.icon_navigation_close),
                contentDescription = null,
                tint = content,
                modifier = Modifier.clickable { BannerVerificationQueue.dismissCurrent() },
            )
        }
    }
}
