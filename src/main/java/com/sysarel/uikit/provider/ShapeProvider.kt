/*
 * Maps style names from the config to corner-radius dimen resources for buttons and tags, and
 * keeps the smooth resources until load runs.
 */
package com.sysarel.uikit.provider

import androidx.annotation.DimenRes
import com.sysarel.uikit.R
import org.json.JSONObject

/**
 * Corner radii of buttons and tags: wf_ui_config names a style (pill, sharp, smooth or soft), each a dimen.
 */
class ShapeProvider {

    @DimenRes
    var buttonCornerRadius: Int = R.dimen.button_style_smooth
        private set

    @DimenRes
    var tagCornerRadius: Int = R.dimen.tag_style_smooth
        private set

    internal fun load(uiConfig: JSONObject) {
        // Unknown names and "smooth" both give the smooth dimen. A missing buttonStyle makes
        // getString throw before either field changes, while a missing tagStyle throws after the
        // button radius has already been set.
        buttonCornerRadius = when (uiConfig.getString("buttonStyle")) {
            "pill" -> R.dimen.button_style_pill
            "sharp" -> R.dimen.button_style_sharp
            "soft" -> R.dimen.button_style_soft
            else -> R.dimen.button_style_smooth
        }
        tagCornerRadius = when (uiConfig.getString("tagStyle")) {
            "pill" -> R.dimen.tag_style_pill
            "sharp" -> R.dimen.tag_style_sharp
            "soft" -> R.dimen.tag_style_soft
            else -> R.dimen.tag_style_smooth
        }
    }
}
