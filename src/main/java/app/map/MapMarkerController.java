/*
 * Decides which markers appear on the map and drives the container that shows them. Display flags
 * are bits: cities 2, points of interest 16, both 18. When the container gathers through
 * onGatherMarkers, city markers are built fresh from the location data and POI markers come from
 * the list last given to updatePointsOfInterest. update, updatePointsOfInterest and the
 * resources-loaded event each rerun container.update and then prune the graphic cache. Only a weak
 * reference to the map is kept, so once the map is collected the event handler does nothing.
 */
package app.map;

import android.content.Context;

import app.dto.LocationDTO;
import app.global.LocationDataProvider;
import app.injection.ApplicationModule;

import com.google.android.gms.maps.GoogleMap;
import com.sysarel.fleetapi.model.PointOfInterest;
import com.sysarel.mapmarker.MapMarkerManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapMarkerController implements MapMarkerContainerSimple.Listener {
    @Retention(RetentionPolicy.SOURCE)
    @interface DisplayFlag {}
    public static final int FLAG_DISPLAY_NONE = 0;
    public static final int FLAG_DISPLAY_CITIES = 2;
    public static final int FLAG_DISPLAY_POINTS_OF_INTEREST = 16;

    @Inject
    protected MapMarkerManager mapMarkerManager;

    @Inject
    protected EventBus bus;
    @Inject
    protected MapMarkerGraphicProvider markerGraphicProvider;
    @Inject
    protected Context context;
    @Inject
    protected LocationDataProvider locationDataProvider;

    private final MapMarkerContainerSimple container;

    private WeakReference<GoogleMap> cachedMap;
    private Collection<MapMarkerPointOfInterest> pointsOfInterestMarker;

    @DisplayFlag
    private int displayFlags;

    public MapMarkerController(GoogleMap map) {
        cachedMap = new WeakReference<>(map);

        container = new MapMarkerContainerHexGrid();

      // Injection must come before the next lines, which use mapMarkerManager and bus.
      ApplicationModule.getAggregatorEntryPoint()
          .inject(this);

        pointsOfInterestMarker = new ArrayList<>();
        displayFlags = FLAG_DISPLAY_NONE;

        map.setOnMarkerDragListener(null);
        // Map clicks reach the container through the marker manager, so the container decides
        // which displayed marker handles them.
        mapMarkerManager.addOnMarkerClickListener(container::receiveClick);

        bus.register(this);

        container.setListener(this);
    }

    @Override
    protected void finalize() throws Throwable {
        bus.unregister(this);
        super.finalize();
    }

    public void updatePointsOfInterest(GoogleMap map, Collection<PointOfInterest> pointsOfInterest) {
        cachedMap = new WeakReference<>(map);

        pointsOfInterestMarker = new ArrayList<>(pointsOfInterest.size());

        for (PointOfInterest pointOfInterest : pointsOfInterest) {
            MapMarkerPointOfInterest markerPoi = new MapMarkerPointOfInterest(pointOfInterest);

            // contains uses MapMarker equality by class and identifier, so points of interest
            // sharing an identifier yield only the first marker.
            if (!pointsOfInterestMarker.contains(markerPoi)) {
                pointsOfInterestMarker.add(markerPoi);
            }
        }

        // With the POI bit off the new list is only stored; it is shown once a later update turns
        // that bit on.
        if ((displayFlags & FLAG_DISPLAY_POINTS_OF_INTEREST) == 0) return;
        container.update(map);
        markerGraphicProvider.pruneCache();
    }

    public void update(GoogleMap map, @DisplayFlag int displayFlags) {
        cachedMap = new WeakReference<>(map);

        // Unchanged flags mean nothing to redraw, so only the cached map is refreshed; e.g. a call
        // with 18 while 18 is set returns here.
        if (this.displayFlags == displayFlags) return;

        this.displayFlags = displayFlags;
        container.update(map);
        markerGraphicProvider.pruneCache();
    }

    @Override
    public void onGatherMarkers(List<MapMarker> markerList) {
        // Cities are added before points of interest, so the gathered list keeps that order.
        if ((displayFlags & FLAG_DISPLAY_CITIES) > 0) {
            gatherLocationMarkers(markerList);
        }
        if ((displayFlags & FLAG_DISPLAY_POINTS_OF_INTEREST) > 0) {
            markerList.addAll(pointsOfInterestMarker);
        }
    }

    public void gatherLocationMarkers(List<MapMarker> markerList) {
        for (LocationDTO locationDTO : locationDataProvider.getLocationsList()) {
            markerList.add(new MapMarkerCity(locationDTO));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventResourcesFinishedLoading(MapMarkerGraphicProvider.EventResourcesFinishedLoading event) {
        GoogleMap map = cachedMap.get();
        if (map != null) {
            // Redraw with the current flags; update() would skip since the flags are unchanged
            container.update(map);
            markerGraphicProvider.pruneCache();
        }
    }
}
