/*
 * Builds the kit's modal action sheet on top of WunderBottomSheet. The sheet's column stacks, in
 * order: the title or its placeholder, the plain description, the HTML description, the control
 * content, the list content or placeholder rows, and then the primary and secondary actions.
 * Visibility and dismissal all go through the shared WunderBottomSheetState, which the scrim
 * changes from a coroutine.
 */
package com.sysarel.uikit.component.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.sysarel.uikit.R
import com.sysarel.uikit.UiKitViewModel
import com.sysarel.uikit.component.ShimmerAnimation
import com.sysarel.uikit.model.typography.toTextStyle
import kotlinx.coroutines.launch

/**
 * A bottom sheet for one task: a title, an optional description (plain or HTML, whose links call
 * [onHtmlLinkClicked]), a control such as a checkbox, free [content], and the actions below them.
 * While it shows, a scrim covers the parent; tapping the scrim hides the sheet when [isDismissable],
 * and dragging it down hides it when [swipeable].
 *
 * @param showShimmer shows placeholders instead of the title
 * @param showListItemShimmer shows placeholder rows instead of [content]
 */
@Suppress("LongParameterList", "LongMethod")
@Composable
fun WunderActionSheet(
    state: WunderBottomSheetState,
    title: String,
    modifier: Modifier = Modifier,
    description: String? = null,
    htmlContent: String? = null,
    onHtmlLinkClicked: () -> Unit = {},
    isDismissable: Boolean = true,
    swipeable: Boolean = true,
    showShimmer: Boolean = false,
    showListItemShimmer: Boolean = false,
    primaryAction: @Composable () -> Unit = {},
    secondaryAction: @Composable () -> Unit = {},
    controlContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    val uiKit = viewModel<UiKitViewModel>().uiKit
    // The scope lets the non-suspending click handler call the suspending hide, and it is
    // cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()
    val scrimDescription = LocalContext.current.getString(R.string.description_wunder_scrim)
    val textColor = Color(uiKit.colorProvider.textPrimary)
    // The outer box fills the parent so the scrim can cover it. Later children of a Box draw on
    // top, which is why the sheet comes after the scrim and stays above it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        // The scrim exists only while the state is not hidden. It disappears at once on hide,
        // while the sheet itself slides out.
        if (state.isVisible) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = SCRIM_ALPHA))
                    .semantics { contentDescription = scrimDescription }
                    .clickable(enabled = isDismissable) { scope.launch { state.hide() } },
            )
        }
        // swipeable becomes dragEnabled, which controls only hiding from the peak; dragging up to
        // expand and dragging down from expanded to peak work either way. No peakHeight is passed,
        // so at peak the whole content shows.
        WunderBottomSheet(state = state, modifier = modifier, dragEnabled = swipeable) {
            Column(modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp)) {
                if (showShimmer) {
                    ShimmerAnimation(modifier = Modifier.padding(vertical = 8.dp).height(24.dp).width(180.dp))
                } else {
                    Text(
                        text = title,
                        modifier = Modifier.padding(vertical = 8.dp),
                        color = textColor,
                        style = uiKit.typographyProvider.headingSectionSemibold.toTextStyle(),
                    )
                }
                description?.let {
                    Text(text = it, color = textColor, style = uiKit.typographyProvider.bodyRegular.toTextStyle())
                }
                // fromHtml sends every link to the one callback with no argument, so the caller
                // cannot tell which link was tapped.
                htmlContent?.let { html ->
                    Text(
                        text = AnnotatedString.fromHtml(html, linkInteractionListener = { onHtmlLinkClicked() }),
                        color = textColor,
                        style = uiKit.typographyProvider.bodyRegular.toTextStyle(),
                    )
                }
                controlContent()
                // The placeholders replace only content; the control content and the actions still
                // show.
                if (showListItemShimmer) {
                    repeat(SHIMMER_ROWS) {
                        ShimmerAnimation(modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth().height(48.dp))
                    }
                } else {
                    content()
                }
                // The actions sit in their own full-width column, primary above secondary, after
                // 16 dp of space.
                Column(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
                    primaryAction()
                    secondaryAction()
                }
            }
        }
    }
}

private const val SCRIM_ALPHA = 0.4f
private const val SHIMMER_ROWS = 3
