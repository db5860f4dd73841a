/*
 * Composable that shows the vehicle's address with a distance subline, and opens Google Maps
 * walking navigation when tapped. The distance is fetched from sheetViewModel again whenever
 * userPosition or vehicle changes. The navigation target comes from sheetModel, not from the
 * vehicle parameter.
 */
package com.sysarel.feature_vehicle_sheet

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.sysarel.fleetapi.model.LatLng
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.uikit.component.listitem.WunderListItemHeading
import com.sysarel.uikit.component.listitem.WunderListItemParagraph

@Composable
fun VehicleDetailsView(userPosition: LatLng?, vehicle: Vehicle?) {
    val distanceToVehicle = remember {
        // Starts at 0, so a distance of 0 shows until the effect runs; a null result selects the
        // not-available text instead.
        mutableStateOf<Int?>(0)
    }
    val context = LocalContext.current

    LaunchedEffect(userPosition, vehicle) {
        distanceToVehicle.value = sheetViewModel.getDistanceToVehicle()
    }

    WunderListItemHeading(text = stringResource(id = R.string.vehiclecard_section_location_title))
    WunderListItemParagraph(
        onClick = { openGoogleMapsNavigationToVehicle(context) },
        label = vehicle?.address,
        subline = distanceToVehicle.value?.let {
            // For example, a distance of 250 replaces the [PLACEHOLDER_DISTANCE] token in the
            // resource text with 250.
            stringResource(id = R.string.vehiclecard_section_location_distance)
                .replace(PLACEHOLDER_DISTANCE, it.toString())
        } ?: stringResource(id = R.string.vehiclecard_section_location_distance_not_available),
        iconEndRes = R.drawable.icon_maps_directions,
        isEnabled = isInteractionEnabled().value,
    )
}

private const val PLACEHOLDER_DISTANCE = "[PLACEHOLDER_DISTANCE]"

private fun openGoogleMapsNavigationToVehicle(context: Context) {
    val gmmIntentUri =
        Uri.parse("google.navigation:q=${sheetModel.vehicle.value?.lat},${sheetModel.vehicle.value?.lon}&mode=w")
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
    // Restricts the intent to the Google Maps app rather than any app that handles the URI.
    mapIntent.setPackage("com.google.android.apps.maps")
    context.startActivity(mapIntent)
}
