/*
 * Renders kit composables under Robolectric inside WithUiKit, with a kit from the shipped configs,
 * and checks their texts, selection state, semantics colour and callbacks. Callbacks append to a
 * list that each test compares in order, so a test checks both which callback a tap reached and
 * the order of taps; radio lists report the tapped item's id instead.
 */
package com.sysarel.uikit.component

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.unit.dp
import com.sysarel.uikit.R
import com.sysarel.uikit.WithUiKit
import com.sysarel.uikit.component.list.RadioButtonItemListData
import com.sysarel.uikit.component.list.WunderListRadioButton
import com.sysarel.uikit.component.listitem.ListItemContentColorKey
import com.sysarel.uikit.component.listitem.WunderListItemParagraph
import com.sysarel.uikit.component.togglebutton.WunderToggleButton
import com.sysarel.uikit.component.togglebutton.WunderToggleButtonState
import com.sysarel.uikit.shippedUiKit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KitComponentsTest {

    @get:Rule
    val compose = createComposeRule()

    /**
     * JUnit 4 makes a new instance for each test method, so every test starts with a fresh kit and
     * an empty taps list.
     */
    private val uiKit = shippedUiKit()
    private val taps = mutableListOf<String>()

    @Test
    fun toolbarShowsItsTitleAndReportsBothActions() {
        compose.setContent {
            WithUiKit(uiKit) {
                WunderToolbar(
                    title = "Account",
                    iconStartRes = R.drawable.icon_navigation_close,
                    actionStartOnClick = { taps += "start" },
                    textEnd = "Save",
                    actionEndOnClick = { taps += "end" },
                )
            }
        }
        compose.onNodeWithText("Account").assertExists()
        // The start action is found by content description and the end text by test tag, so both
        // strings must stay as the toolbar sets them.
        compose.onNodeWithContentDescription("Button Back press").performClick()
        compose.onNodeWithTag("TestTagToolbarActionTextEnd").performClick()
        assertEquals(listOf("start", "end"), taps)
    }

    @Test
    fun radioButtonListSelectsTheTappedItemOnly() {
        // Collects the reported ids, which are Longs, hence the comparison with 2L.
        val selected = mutableListOf<Long>()
        compose.setContent {
            WithUiKit(uiKit) {
                WunderListRadioButton(
                    data = listOf(
                        RadioButtonItemListData(id = 1, subline = "Card", radioButtonSelected = true),
                        RadioButtonItemListData(id = 2, subline = "PayPal", label = "Private"),
                    ),
                    onRadioItemSelected = { selected += it },
                    scrollableList = false,
                )
            }
        }
        compose.onNodeWithText("Card").assertIsSelected()
        // onNodeWithText searches the merged tree, so the subline PayPal and the label Private
        // both reach the same row node; the tap must select that row and clear Card.
        compose.onNodeWithText("PayPal").performClick()
        assertEquals(listOf(2L), selected)
        compose.onNodeWithText("Private").assertIsSelected()
        compose.onNodeWithText("Card").assertIsNotSelected()
    }

    @Test
    fun eachRadioListKeepsItsOwnSelectionThroughScrollingAndTakesNewData() {
        var payments by mutableStateOf(listOf(
            RadioButtonItemListData(id = 101, subline = "Card", radioButtonSelected = true),
            RadioButtonItemListData(id = 102, subline = "PayPal"),
        ))
        compose.setContent {
            WithUiKit(uiKit) {
                Column {
                    // The fixed height keeps most of the 30 zones off screen, so this list has to
                    // scroll.
                    Box(Modifier.height(200.dp)) {
                        WunderListRadioButton(
                            data = (1L..30L).map { RadioButtonItemListData(id = it, subline = "Zone $it", radioButtonSelected = it == 1L) },
                            onRadioItemSelected = {},
                        )
                    }
                    // With scrollableList = false this list must expose no scroll-to-index action,
                    // or onNode(hasScrollToIndexAction()) below would match two nodes and fail.
                    WunderListRadioButton(data = payments, onRadioItemSelected = {}, scrollableList = false)
                }
            }
        }
        compose.onNodeWithText("Zone 2").performClick()
        // A tap in the second list must not touch the first, so Zone 2 stays selected.
        compose.onNodeWithText("PayPal").performClick()
        compose.onNodeWithText("Zone 2").assertIsSelected()

        // Scrolling to the last zone and back takes Zone 2 out of view and back; its selection
        // must survive that, and Zone 1, selected in the data, must not return.
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(29)
        compose.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        compose.onNodeWithText("Zone 2").assertIsSelected()
        compose.onNodeWithText("Zone 1").assertIsNotSelected()

        // New data deselects Card and PayPal and adds Cash as selected; although PayPal was the
        // last tap, the list must follow the new data.
        payments = payments.map { it.copy(radioButtonSelected = false) } +
            RadioButtonItemListData(id = 103, subline = "Cash", radioButtonSelected = true)
        compose.onNodeWithText("Cash").assertIsSelected()
        compose.onNodeWithText("PayPal").assertIsNotSelected()
    }

    @Test
    fun paragraphRowShowsItsTextsInTheKitColourAndReportsATap() {
        compose.setContent {
            WithUiKit(uiKit) {
                WunderListItemParagraph(label = "Main street 1", subline = "250 m", onClick = { taps += "row" })
            }
        }
        compose.onNodeWithText("250 m").assertExists()
        // ListItemContentColorKey is a semantics property the row sets; the expected value wraps
        // the kit's ARGB int in a Compose Color, so both colour forms must agree.
        compose.onNodeWithText("Main street 1")
            .assert(SemanticsMatcher.expectValue(ListItemContentColorKey, Color(uiKit.colorProvider.textPrimary)))
            .performClick()
        assertEquals(listOf("row"), taps)
    }

    @Test
    fun toggleButtonReportsTheTappedSide() {
        compose.setContent {
            WithUiKit(uiKit) {
                // The state marks the left side primary, yet taps on both sides must reach their
                // callbacks, right then left in tap order.
                WunderToggleButton(
                    state = WunderToggleButtonState.LEFT_PRIMARY,
                    onClickLeft = { taps += "left" },
                    onClickRight = { taps += "right" },
                    textLeft = "Free floating",
                    textRight = "Pre-booking",
                    showIndicatorRight = true,
                )
            }
        }
        compose.onNodeWithText("Pre-booking").performClick()
        compose.onNodeWithText("Free floating").performClick()
        assertEquals(listOf("right", "left"), taps)
    }
}
