/*
 * Holds the raised elevation, which stays at zero dp until load reads a whole number of dp from
 * the config object.
 */
package com.sysarel.uikit.provider

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.json.JSONObject

/**
 * Elevations of raised components (floating map buttons), from wf_ui_config.
 */
class ElevationProvider {

    var raised: Dp = 0.dp
        private set

    internal fun load(uiConfig: JSONObject) {
        // getInt throws if the key is absent, leaving the old value in place.
        raised = uiConfig.getInt("elevationRaised").dp
    }
}
