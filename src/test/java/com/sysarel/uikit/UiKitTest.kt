/*
 * Checks under Robolectric that a kit built from the shipped configs gives per-mode colours, text
 * styles and shapes, that custom colours replace only the named colour of their mode, and that an
 * uninitialised kit fails with a clear message.
 */
package com.sysarel.uikit

import android.app.Application
import android.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.sysarel.uikit.model.typography.toTextStyle
import com.sysarel.uikit.provider.ColorProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UiKitTest {

    @Test
    fun initFromShippedConfigsGivesColoursPerModeAndTextStyles() {
        val uiKit = shippedUiKit()
        val colors = uiKit.colorProvider
        // Getters answer for the mode last set, so each block of checks sets its mode first.
        colors.setColorMode(ColorProvider.ColorMode.LIGHT_MODE)
        assertEquals(Color.parseColor("#1C1C1E"), colors.textPrimary)
        assertEquals(Color.parseColor("#C62828"), colors.danger)

        colors.setColorMode(ColorProvider.ColorMode.DARK_MODE)
        assertEquals(Color.parseColor("#F5F5F7"), colors.textPrimary)
        assertEquals("static colours stay in every mode", Color.parseColor("#C62828"), colors.danger)

        val style = uiKit.typographyProvider.bodySemibold.toTextStyle()
        assertEquals(FontWeight.SemiBold, style.fontWeight)
        assertEquals(16.sp, style.fontSize)
        // buttonCornerRadius is compared with a dimen resource id, not a size.
        assertEquals(R.dimen.button_style_pill, uiKit.shapeProvider.buttonCornerRadius)
    }

    @Test
    fun customColoursReplaceTheShippedOnesOfTheirMode() {
        val uiKit = shippedUiKit()
        // Empty colour configs plus custom LIGHT_MODE colours as a fourth argument; because
        // textSecondary below must still be the shipped grey, the test needs the earlier colours
        // to survive and only textPrimary to change.
        uiKit.init("{}", "{}", """{"buttonStyle":"sharp","tagStyle":"soft","elevationRaised":2,"typography":{}}""",
            """{"LIGHT_MODE":{"textPrimary":"#000000"}}""")
        assertEquals(Color.BLACK, uiKit.colorProvider.textPrimary)
        assertEquals(Color.parseColor("#6E6E73"), uiKit.colorProvider.textSecondary)
        assertEquals(R.dimen.button_style_sharp, uiKit.shapeProvider.buttonCornerRadius)
    }

    @Test
    fun aKitThatWasNeverInitialisedSaysSo() {
        // The message names LIGHT_MODE although no mode was set, so a new kit reads light mode
        // first.
        val error = assertThrows(IllegalStateException::class.java) { UiKit().colorProvider.textPrimary }
        assertEquals("UiKit has no colour textPrimary for LIGHT_MODE: call UiKit.init first", error.message)
    }
}
