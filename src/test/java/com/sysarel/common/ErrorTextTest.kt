/*
 * Checks the Context extensions that turn a backend error code into a title and a message. Some
 * codes have their own texts, several codes share one message under the generic title, and an
 * unlisted code or null falls back to the generic network message and alert title. Expected texts
 * are read from the string resources wherever the test can.
 */
package com.sysarel.common

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sysarel.common.extension.getErrorMessageForCode
import com.sysarel.common.extension.getErrorTitleForCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Backend error codes map to the title and message the app shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorTextTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun codeWithItsOwnTextsShowsThem() {
        // Code 401 has its own title and message.
        assertEquals("Session expired", context.getErrorTitleForCode(401))
        assertEquals("Your session has expired. Please log in again.", context.getErrorMessageForCode(401))
    }

    @Test
    fun vehicleCodesShareTheUnavailableMessage() {
        val unavailable = context.getString(R.string.error_message_vehicle_became_unavailable)
        // These three codes all map to the same vehicle-unavailable message.
        listOf(10101, 11117, 11118).forEach { assertEquals(unavailable, context.getErrorMessageForCode(it)) }
        assertEquals(context.getString(R.string.alert_error_title), context.getErrorTitleForCode(10101))
    }

    @Test
    fun unknownAndMissingCodesFallBackToTheGenericTexts() {
        // A null code is accepted and handled the same as an unlisted one.
        listOf(499, null).forEach {
            assertEquals(context.getString(R.string.error_message_network_unknown), context.getErrorMessageForCode(it))
            assertEquals(context.getString(R.string.alert_error_title), context.getErrorTitleForCode(it))
        }
    }
}
