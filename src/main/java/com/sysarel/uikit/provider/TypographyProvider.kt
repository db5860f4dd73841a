/*
 * Parses each named entry of a typography JSON object into a TypographyModel stored by name, and
 * serves fixed style names through getters that throw until load has supplied them.
 */
package com.sysarel.uikit.provider

import com.sysarel.uikit.model.typography.TypographyModel
import org.json.JSONObject

/**
 * The kit's text styles, read from the "typography" object of wf_ui_config.
 */
class TypographyProvider {

    private val styles = mutableMapOf<String, TypographyModel>()

    val headingPageRegular: TypographyModel get() = style("headingPageRegular")
    val headingSectionRegular: TypographyModel get() = style("headingSectionRegular")
    val headingSectionSemibold: TypographyModel get() = style("headingSectionSemibold")
    val headingSubSectionRegular: TypographyModel get() = style("headingSubSectionRegular")
    val headingSubSectionSemibold: TypographyModel get() = style("headingSubSectionSemibold")
    val bodyRegular: TypographyModel get() = style("bodyRegular")
    val bodySemibold: TypographyModel get() = style("bodySemibold")
    val captionRegular: TypographyModel get() = style("captionRegular")

    internal fun load(typography: JSONObject) {
        // Every key is read, so entries that no getter names are stored as well, and a repeated
        // name on a later load replaces the earlier model.
        for (name in typography.keys()) {
            val style = typography.getJSONObject(name)
            // optBoolean gives false when italic is absent, but size, lineHeight and weight are
            // required, and a missing one makes getInt or getString throw.
            styles[name] = TypographyModel(
                fontSize = style.getInt("size"),
                lineHeight = style.getInt("lineHeight"),
                weight = style.getString("weight"),
                italic = style.optBoolean("italic"),
            )
        }
    }

    private fun style(name: String): TypographyModel =
        styles[name] ?: error("UiKit has no text style $name: call UiKit.init first")
}
