/*
 * Parses named colours from JSON into one dynamic map per mode and one static map, and resolves
 * every getter against the current mode first, then the static map. A getter throws until load has
 * supplied its name, and setColorMode only changes which dynamic map is searched.
 */
package com.sysarel.uikit.provider

import android.graphics.Color
import org.json.JSONObject

/**
 * The kit's colours as ARGB ints: the dynamic ones of the current [ColorMode] and the static ones.
 */
class ColorProvider {

    enum class ColorMode { LIGHT_MODE, DARK_MODE }

    private val dynamicColors = mutableMapOf<ColorMode, MutableMap<String, Int>>()
    private val staticColors = mutableMapOf<String, Int>()
    private var colorMode = ColorMode.LIGHT_MODE

    fun setColorMode(mode: ColorMode) {
        colorMode = mode
    }

    val textPrimary: Int get() = color("textPrimary")
    val textSecondary: Int get() = color("textSecondary")
    val textOnInteraction: Int get() = color("textOnInteraction")
    val interaction: Int get() = color("interaction")
    val primarySurface: Int get() = color("primarySurface")
    val secondarySurface: Int get() = color("secondarySurface")
    val disabledSurface: Int get() = color("disabledSurface")
    val danger: Int get() = color("danger")
    val success: Int get() = color("success")
    val neutral: Int get() = color("neutral")

    internal fun load(dynamic: JSONObject, static: JSONObject) {
        for (mode in ColorMode.values()) {
            // Modes absent from the JSON are skipped, and reloading merges, so same-named keys are
            // overwritten but old keys stay.
            dynamic.optJSONObject(mode.name)?.let { dynamicColors.getOrPut(mode) { mutableMapOf() }.putAll(parse(it)) }
        }
        staticColors.putAll(parse(static))
    }

    private fun parse(json: JSONObject): Map<String, Int> =
        json.keys().asSequence().associateWith { Color.parseColor(json.getString(it)) }

    /**
     * A dynamic colour of the current mode wins over a static one with the same name.
     */
    private fun color(name: String): Int =
        dynamicColors[colorMode]?.get(name) ?: staticColors[name]
            ?: error("UiKit has no colour $name for $colorMode: call UiKit.init first")
}
