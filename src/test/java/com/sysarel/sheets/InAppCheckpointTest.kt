/*
 * Fetches the app-started checkpoint survey through the static CheckpointHandler, answers it on
 * InAppCheckpointScreen, and then asks again. The survey must no longer be pending once it has
 * been answered. The handler is initialised with the api first, and the fetch runs in the init
 * callback, so the fetch can only start after init.
 */
package com.sysarel.sheets

import android.app.Application
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.handler.CheckpointHandler
import com.sysarel.feature_in_app_checkpoints.InAppCheckpointScreen
import com.sysarel.feature_in_app_checkpoints.InAppCheckpointViewModel
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.CheckpointSurvey
import com.sysarel.fleetapi.model.CheckpointTrigger
import com.sysarel.fleetapi.startBackend
import com.sysarel.fleetapi.stopBackend
import com.sysarel.fleetapi.waitFor
import com.sysarel.uikit.shippedUiKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app-started checkpoint survey is fetched, answered on its screen, and then no longer asked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppCheckpointTest {

    @get:Rule
    val compose = createComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = startBackend(context)

    @After
    fun tearDown() = stopBackend()

    @Test
    fun thePendingSurveyIsAnsweredOnce() {
        val api = FleetAPI(context)
        val uiKit = shippedUiKit()
        var survey: CheckpointSurvey? = null
        // The survey is only requested once init calls back, and it is delivered to onReceived.
        CheckpointHandler.init(api) { CheckpointHandler.getCheckpoint(CheckpointTrigger.APP_STARTED, onReceived = { survey = it }) }
        waitFor { survey != null }

        val viewModel = InAppCheckpointViewModel(api, uiKit)
        var done = false
        compose.setContent {
            WithViewModels(uiKit) { InAppCheckpointScreen(survey!!, { done = true }, viewModel = viewModel) }
        }
        compose.onNodeWithText("How did you hear about us?").assertExists()
        // Send stays disabled until an answer is chosen.
        compose.onNodeWithText("Send").assertIsNotEnabled()
        compose.onNodeWithText("Friends").performClick()
        compose.onNodeWithText("Send").performClick()
        // waitForIdle in the loop lets the screen recompose and the submission finish until the
        // done callback has run.
        waitFor { compose.waitForIdle(); done }

        var pending: Boolean? = null
        // The second callback records that a survey is still pending, and the third that none is.
        CheckpointHandler.getCheckpoint(CheckpointTrigger.APP_STARTED, { pending = true }, { pending = false })
        waitFor { pending != null }
        // After answering, the third callback must be the one that ran.
        assertEquals(false, pending)
    }
}
