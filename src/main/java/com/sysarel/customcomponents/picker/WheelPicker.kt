/*
 * Renders a vertical wheel picker for a list of strings. A snapping LazyColumn scrolls over a
 * fixed rounded highlight surface in a 144dp box. The selected index is derived from the scroll
 * position and passed to the caller on every recomposition. Each row's style and animated color
 * depend on whether its string equals the selected string or a neighbour. The selected row's
 * measured text height is written back as the highlight's height.
 */
package com.sysarel.customcomponents.picker

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sysarel.uikit.UiKit
import com.sysarel.uikit.model.typography.toTextStyle

@Composable
fun WheelPicker(uiKit: UiKit, wordList: List<String>, onCurrentStringChange: (String) -> Unit, modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    val state: LazyListState = rememberLazyListState()
    // The 55dp top and bottom padding lets the first and last items scroll into the middle of the
    // 144dp box.
    val values = PaddingValues(
        start = 0.dp,
        top = 55.dp,
        end = 0.dp,
        bottom = 55.dp,
    )

    // 36dp is only the starting height; the selected row's onTextLayout overwrites it with the
    // measured text height.
    var surfaceHeight by remember { mutableStateOf(36.dp) }
    val headingPageRegular = uiKit.typographyProvider.headingPageRegular

    // A partly scrolled first item rounds the index up: first visible index 3 with offset 0 gives
    // 3, with offset 12 gives 4. derivedStateOf recomposes readers only when that result changes.
    val currentIndex by remember {
        derivedStateOf {
            state.firstVisibleItemIndex
                .let { if (state.firstVisibleItemScrollOffset != 0) it.plus(1) else it }
        }
    }
    // This runs during composition, so the callback fires on every recomposition even if the index
    // is unchanged. An empty wordList throws here, because index 0 does not exist.
    onCurrentStringChange(wordList[currentIndex])

    Box(
        contentAlignment = Alignment.CenterStart,
        modifier = modifier
            .fillMaxWidth()
            .height(144.dp)
    ) {
        // Drawn before the LazyColumn, so it sits behind the rows as the selection band.
        Surface(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .height(surfaceHeight),
            shape = RoundedCornerShape(6.dp),
            color = Color(uiKit.colorProvider.secondarySurface),
            elevation = 0.dp,
            content = {}
        )
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center),
            state = state,
            contentPadding = values,
            reverseLayout = false,
            verticalArrangement = Arrangement.SpaceEvenly,
            flingBehavior = rememberSnapFlingBehavior(state),
            content = {
                items(wordList.size) { index ->
                    val style: TextStyle = when {
                        // Rows are matched by string, not index, so every duplicate of the
                        // selected word gets the selected style.
                        wordList[index] == wordList[currentIndex] -> headingPageRegular.toTextStyle()
                        // The bounds checks keep currentIndex ± 1 inside the list; at currentIndex
                        // 0 only the next neighbour can match.
                        currentIndex < wordList.size - 1 && wordList[index] == wordList[currentIndex + 1] -> uiKit.typographyProvider.headingSectionRegular.toTextStyle()
                        currentIndex > 0 && wordList[index] == wordList[currentIndex - 1] -> uiKit.typographyProvider.headingSectionRegular.toTextStyle()
                        else -> uiKit.typographyProvider.headingSubSectionRegular.toTextStyle()
                    }
                    // Animates the colour whenever a row gains or loses the selected string.
                    val colorTransition by animateColorAsState(
                        targetValue =
                        if (wordList[index] == wordList[currentIndex])
                            Color(uiKit.colorProvider.textPrimary)
                        else
                            Color(uiKit.colorProvider.textSecondary)
                    )
                    // onTextLayout updates surfaceHeight only when the row's style equals the
                    // selected heading style. It converts pixels to dp with the captured density.
                    Text(
                        text = wordList[index],
                        modifier = Modifier.fillMaxWidth(),
                        color = colorTransition,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = style,
                        onTextLayout = { textLayoutResult ->
                            if (style == headingPageRegular.toTextStyle()) {
                                //  Storing max Letter height of PageHeading inside responsive surface.
                                with(density) { surfaceHeight = textLayoutResult.size.height.toDp() }
                            }
                        }
                    )
                }
            }
        )
    }
}
