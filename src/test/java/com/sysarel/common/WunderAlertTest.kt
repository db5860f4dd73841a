/*
 * Renders WunderAlert inside WithUiKit with a MutableState that controls whether it is open. It
 * starts closed; the test then opens it by setting the state and checks the title, the message and
 * the confirm action. The composable reads the state, so changing open.value from the test
 * recomposes it.
 */
package com.sysarel.common

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.sysarel.common.alert.WunderAlert
import com.sysarel.uikit.WithUiKit
import com.sysarel.uikit.shippedUiKit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The alert shows its title and text while its state is open, and its confirm button runs its action. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WunderAlertTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTitleAndTextAndConfirmRunsItsAction() {
        val uiKit = shippedUiKit()
        // Closed at first, so nothing of the alert is in the tree.
        val open = mutableStateOf(false)
        var confirmed = 0
        compose.setContent {
            WithUiKit(uiKit) {
                WunderAlert(
                    openDialog = open,
                    uiKit = uiKit,
                    title = "Restarting the app",
                    message = "We will now restart the app",
                    confirmButtonText = "Okay",
                    confirmButtonOnClick = { confirmed++ },
                )
            }
        }
        compose.onNodeWithText("Restarting the app").assertDoesNotExist()

        // The compose rule waits for idle before the next lookup, so the recomposition caused by
        // this write is applied first.
        open.value = true
        compose.onNodeWithText("Restarting the app").assertExists()
        compose.onNodeWithText("We will now restart the app").assertExists()
        compose.onNodeWithText("Okay").performClick()
        // One click runs the confirm action exactly once.
        assertEquals(1, confirmed)
    }
}
