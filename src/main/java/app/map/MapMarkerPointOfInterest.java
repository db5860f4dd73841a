/*
 * Map marker for a single point of interest from the fleet API: its identity, icon URL, graphic
 * tag and position all come from the wrapped PointOfInterest. A tap opens the detail screen for
 * that point through the panel's navigation graph, but only when the point is clickable and an
 * activity is current.
 */
package app.map;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import app.R;
import app.fragment.BasePanelFragmentDirections;

import com.google.android.gms.maps.model.LatLng;
import com.sysarel.common.util.navigation.NavigationExtKt;
import com.sysarel.fleetapi.model.PointOfInterest;

public class MapMarkerPointOfInterest extends MapMarker {

    private final PointOfInterest pointOfInterest;

    public MapMarkerPointOfInterest(PointOfInterest pointOfInterest) {
        this.pointOfInterest = pointOfInterest;
    }

    @Override
    public boolean isSimilar(MapMarker mapMarker) {
        // Returns false for every argument, so this marker never reports itself as similar to
        // another marker, including one built for the same point.
        return false;
    }

    @Override
    public String getIdentifier() {
        // Prefixes the point's id so it cannot clash with other marker kinds; an id of 42 gives
        // "interest_42".
        return "interest_" + pointOfInterest.getPointOfInterestId();
    }

    @Override
    public String getMarkerIconUrl() {
        return pointOfInterest.getPinNormalImage().getUrl();
    }

    @Override
    public String getMarkerGraphicTag() {
        // The tag is the last path segment of the icon URL, cut at its first dot. For
        // ".../pins/cafe.png" it gives "interest_cafe". Java's split drops trailing empty strings,
        // so a URL ending in "/" uses the last non-empty segment, and a segment with no dot is
        // kept whole.
        String[] urlParts = getMarkerIconUrl().split("/");
        return "interest_" + urlParts[urlParts.length - 1].split("\\.")[0];
    }

    @Override
    public MapMarkerGraphicProvider.MarkerGraphicBuilder getMarkerGraphicBuilder() {
        MapMarkerGraphicProvider.MarkerGraphicBuilder markerGraphicBuilder = new MapMarkerGraphicProvider.MarkerGraphicBuilder();
        // One layer only: the pin image from the icon URL, with nothing drawn over it.
        markerGraphicBuilder.addLayer(getMarkerIconUrl());

        return markerGraphicBuilder;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(pointOfInterest.getLat(), pointOfInterest.getLon());
    }

    @Override
    public boolean receiveClick() {
        // A point whose isClickable() is 0 returns true at once and never navigates.
        if (pointOfInterest.isClickable() == 0) {
            return true;
        }

        final NavDirections action = BasePanelFragmentDirections.Companion.actionBasePanelFragmentToPointOfInterestDetailFragment(pointOfInterest);

        // With no current activity there is no view to find the panel's NavController in, so the
        // method skips navigation but still returns true.
        if (activityAccessor.getCurrentActivity() != null) {
            NavController navController = Navigation.findNavController(activityAccessor.getCurrentActivity(), R.id.nav_host_fragment_panel);

            NavigationExtKt.safelyNavigate(navController, action);
        }

        return true;
    }
}
