/*
 * Holds one provider each for colours, typography, elevation and shapes. All of them start empty
 * and are filled by init, which parses each JSON string and hands every provider its part.
 */
package com.sysarel.uikit

import com.sysarel.uikit.provider.ColorProvider
import com.sysarel.uikit.provider.ElevationProvider
import com.sysarel.uikit.provider.ShapeProvider
import com.sysarel.uikit.provider.TypographyProvider
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's design tokens: colours, text styles, corner styles and elevations, read by [init] from the
 * JSON configs in res/raw (wf_dynamic_colors, wf_static_colors, wf_ui_config).
 */
@Singleton
class UiKit @Inject constructor() {

    val colorProvider = ColorProvider()

    val typographyProvider = TypographyProvider()

    val elevationProvider = ElevationProvider()

    val shapeProvider = ShapeProvider()

    init {
        // Each kit records itself here when it is built, so INSTANCE returns the kit built most
        // recently. A kit that INSTANCE builds itself also lands here, so later reads return that
        // same kit.
        instance = this
    }

    /**
     * @param dynamicColorsJson colours per [ColorProvider.ColorMode], keyed by the mode's name
     * @param staticColorsJson colours that are the same in every mode
     * @param uiConfigJson corner styles, elevation and typography
     * @param customColorsJson optional colours per mode that replace the shipped dynamic ones
     */
    fun init(dynamicColorsJson: String, staticColorsJson: String, uiConfigJson: String, customColorsJson: String? = null) {
        colorProvider.load(JSONObject(dynamicColorsJson), JSONObject(staticColorsJson))
        // This runs after the shipped colours are loaded, so the custom colours are applied last.
        customColorsJson?.let { colorProvider.load(JSONObject(it), JSONObject()) }
        // Malformed JSON or a missing typography object throws JSONException, and any provider
        // loaded before the failure keeps what it got.
        val uiConfig = JSONObject(uiConfigJson)
        typographyProvider.load(uiConfig.getJSONObject("typography"))
        elevationProvider.load(uiConfig)
        shapeProvider.load(uiConfig)
    }

    companion object {
        private var instance: UiKit? = null

        /** The kit the app injects, for code that has no injection; a new, empty kit before that. */
        val INSTANCE: UiKit
            get() = instance ?: UiKit()
    }
}
