/*
 * Builds a square around the position LocationDataProvider reports and asks FleetAPI for the
 * vehicles inside it. Each located vehicle becomes a TextView row with its plate and its distance
 * in metres. A tap on a row closes the panels and hands the vehicle to
 * RenriLiaFragment.showRenriLia.
 */
package app.fragment

import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.R
import app.global.LocationDataProvider
import app.renrilia.RenriLiaFragment
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.model.BoundsCoordinate
import com.sysarel.fleetapi.model.Coordinate
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Vehicle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The vehicles around the user, nearest first; a tap opens the vehicle's sheet.
 */
@AndroidEntryPoint
class NearbyVehiclesFragment : Hilt_NearbyVehiclesFragment(R.layout.fragment_nearby_vehicles) {

    @Inject
    lateinit var locationDataProvider: LocationDataProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreen("Nearby Vehicles")
        view.findViewById<View>(R.id.nearbyButtonBack).setOnClickListener { back() }
        // Without a position the back button still works, but no request is made and the list
        // stays empty.
        val position = locationDataProvider.userPosition ?: return
        // The corners are passed as decimal strings, south-west first and then north-east.
        val bounds = BoundsCoordinate(
            Coordinate((position.latitude - RANGE).toString(), (position.longitude - RANGE).toString()),
            Coordinate((position.latitude + RANGE).toString(), (position.longitude + RANGE).toString()),
        )
        // Observed with the view's lifecycle, so updates stop when the view is destroyed.
        // Non-success states leave the list untouched, and null data renders an empty list.
        FleetAPI(requireContext()).vehicle.getVehicles(bounds, null).observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Success) show(view.findViewById(R.id.nearbyList), position, resource.data.orEmpty())
        }
    }

    private fun show(list: LinearLayout, position: Location, vehicles: List<Vehicle>) {
        list.removeAllViews()
        // Vehicles lacking lat or lon are dropped first, which keeps the !! in distance() from
        // throwing.
        vehicles.filter { it.lat != null && it.lon != null }
            .sortedBy { distance(position, it) }
            .forEach { vehicle ->
                list.addView(TextView(requireContext()).apply {
                    // distanceBetween gives metres and toInt() truncates, so 153.9 m shows as 153.
                    text = getString(R.string.nearby_vehicle_row, vehicle.licencePlate.orEmpty(), distance(position, vehicle).toInt())
                    setOnClickListener {
                        closePanels()
                        RenriLiaFragment.showRenriLia(vehicle)
                    }
                })
            }
    }

    private fun distance(position: Location, vehicle: Vehicle): Float {
        val result = FloatArray(1)
        Location.distanceBetween(position.latitude, position.longitude, vehicle.lat!!, vehicle.lon!!, result)
        return result[0]
    }

    /**
     * At latitude 48.00, RANGE 0.02 spans 47.98 to 48.02, roughly 4.4 km north to south. The
     * east-west extent is narrower on the ground, because degrees of longitude shrink away from
     * the equator.
     */
    private companion object {
        /** Half the side of the square searched around the user, in degrees. */
        const val RANGE = 0.02
    }
}
