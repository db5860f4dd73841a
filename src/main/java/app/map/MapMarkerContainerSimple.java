/*
 * Keeps the displayed map markers in step with what the listener gathers, fading them in and out.
 * update rebuilds the list, carries the live Marker and fade state over to matching new instances,
 * then starts a main-looper loop. That loop advances fades every 33 ms and drops markers that have
 * fully faded. receiveClick routes map clicks to the displayed marker that owns them.
 */
package app.map;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MapMarkerContainerSimple {
    public interface Listener {
        void onGatherMarkers(List<MapMarker> markerList);
    }

    private Listener listener;

    private List<MapMarker> markerListDisplay = new ArrayList<>();

    private final Handler animationUpdateHandler = new Handler(Looper.getMainLooper());

    public synchronized final void update(GoogleMap cachedMap) {
        ArrayList<MapMarker> gatheredMarkers = new ArrayList<>();
        if (this.listener != null) {
            this.listener.onGatherMarkers(gatheredMarkers);
        }

        // Subclasses can regroup the gathered markers here; the base returns the gathered list
        // itself.
        List<MapMarker> rebuildList = onCreateMarkerDisplayList(gatheredMarkers, cachedMap);
        for (MapMarker markerOld : markerListDisplay) {
            // indexOf goes through MapMarker.equals, so old and new match when class and
            // identifier agree; an old marker that is no longer gathered is kept and starts fading
            // out.
            int index = rebuildList.indexOf(markerOld);
            if (index < 0) {
                rebuildList.add(markerOld);
                markerOld.progressDisappearance(0.0f);
            } else {
                MapMarker markerNew = rebuildList.get(index);
                markerNew.sync(markerOld);
                markerNew.progressAppearance(0.0f);
            }
        }

        for (MapMarker mapMarker : rebuildList) {
            if (mapMarker.getMarker() == null) {
                mapMarker.addMarker();
            } else {
                mapMarker.updateMarker();
            }
        }
        markerListDisplay = rebuildList;

        updateMarkerAppearance();
    }

    private synchronized void updateMarkerAppearance() {
        // Walks backwards so removing the entry at index does not shift entries still to be
        // visited.
        for (int index = markerListDisplay.size() - 1; index >= 0; index--) {
            MapMarker mapMarker = markerListDisplay.get(index);
            // 1000 / 30 is 33 in integer math, about 30 frames a second, matching the 0.0333 s
            // step below.
            final int deltaMilliseconds = 1000 / 30;
            final float deltaSeconds = 0.0333f;
            switch (mapMarker.getAppearanceState()) {
            case APPEARING:
                mapMarker.progressAppearance(deltaSeconds);
                break;
            case DISAPPEARING:
                mapMarker.progressDisappearance(deltaSeconds);
                break;
            case PENDING_DELETION:
                markerListDisplay.remove(index);
                mapMarker.removeMarker();
                continue;
            default:
                continue;
            }
            // Clearing before posting leaves at most one pending callback however many markers
            // animate; the loop ends once every marker is SHOWN or removed.
            animationUpdateHandler.removeCallbacksAndMessages(null);
            animationUpdateHandler.postDelayed(this::updateMarkerAppearance, deltaMilliseconds);
        }
    }

    /**
     * @param marker Marker that was clicked
     * @return true if event was consumed; false otherwise
     */
    public boolean receiveClick(Marker marker) {
        MapMarker clickTarget = null;
        for (MapMarker mapMarker : markerListDisplay) {
            if (mapMarker.getMarker() != null && mapMarker.getMarker().equals(marker)) {
                clickTarget = mapMarker;
            }
        }
        return clickTarget != null && clickTarget.receiveClick();
    }

    protected List<MapMarker> onCreateMarkerDisplayList(List<MapMarker> markerListSource, GoogleMap map) {
        return markerListSource;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
