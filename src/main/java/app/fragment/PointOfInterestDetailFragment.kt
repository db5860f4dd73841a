/*
 * Reads a PointOfInterest parcelable from the arguments and writes its title and description into
 * two TextViews. It extends BasePanelFragment directly and has no injection.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.BundleCompat
import app.R
import com.sysarel.fleetapi.model.PointOfInterest

/**
 * A point of interest the map's marker opened (argument pointOfInterest): its title and
 * description. Close goes back to the map.
 */
class PointOfInterestDetailFragment : BasePanelFragment(R.layout.fragment_point_of_interest_detail) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments() throws when there is no arguments bundle. A missing or mismatched key
        // gives null, which leaves both texts empty.
        val pointOfInterest = BundleCompat.getParcelable(requireArguments(), "pointOfInterest", PointOfInterest::class.java)
        view.findViewById<TextView>(R.id.point_of_interest_title).text = pointOfInterest?.title
        view.findViewById<TextView>(R.id.point_of_interest_description).text = pointOfInterest?.description
        view.findViewById<View>(R.id.point_of_interest_close).setOnClickListener { back() }
    }
}
