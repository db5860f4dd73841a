/*
 * Shows a toolbar above the vehicle sheet only while the sheet is fully expanded. The toolbar is
 * titled with the shown vehicle's licence plate, and its start icon returns the sheet to the
 * peeked position.
 */
package com.sysarel.feature_vehicle_sheet.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.sysarel.feature_vehicle_sheet.R
import com.sysarel.feature_vehicle_sheet.sheetModel
import com.sysarel.feature_vehicle_sheet.sheet.VehicleBottomSheetState
import com.sysarel.uikit.component.WunderToolbar
import com.sysarel.uikit.component.bottomsheet.BottomSheetState
import kotlinx.coroutines.launch

/**
 * The bar above the expanded sheet: the vehicle's name, and a control that brings the sheet back to
 * its peak.
 */
@Composable
fun RenriLiaToolbar(sheetState: VehicleBottomSheetState, height: Dp, modifier: Modifier = Modifier) {
    // Tied to this composable, so a peak started by a tap is cancelled if the toolbar leaves
    // composition.
    val scope = rememberCoroutineScope()
    AnimatedVisibility(
        visible = sheetState.wunderBottomSheetState.currentValue == BottomSheetState.EXPANDED,
        modifier = modifier
    ) {
        // Reads sheetModel at composition, so the title is empty when the shown vehicle or its
        // plate is null. A tap re-peaks with the current model, so it changes only the sheet's
        // position.
        WunderToolbar(
            title = sheetModel.vehicle.value?.licencePlate.orEmpty(),
            iconStartRes = R.drawable.icon_navigation_chevron_down,
            modifier = Modifier.fillMaxWidth().height(height),
            actionStartOnClick = { scope.launch { sheetState.peak(sheetModel) } }
        )
    }
}
