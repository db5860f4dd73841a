/*
 * One cell of the hex grid: it collects the markers that fall into a grid position and picks what
 * to show for it. A cell with exactly one marker shows that marker at its own position; an empty
 * or crowded cell yields null.
 */
package app.map;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;

public class MapMarkerContainerHexGridNode {
    private final MapMarkerContainerHexGrid.MapMarkerGridPosition gridPosition;

    private final ArrayList<MapMarker> items;

    public boolean forceSnapLocation;

    public MapMarkerContainerHexGridNode(MapMarkerContainerHexGrid.MapMarkerGridPosition position) {
        items = new ArrayList<>();
        gridPosition = position;
    }

    public void add(MapMarker marker) {
        items.add(marker);
    }

    public MapMarker getRepresentativeMarker(GoogleMap map) {
        int count = items.size();
        if (count == 0) return null;
        // Only a node holding a single marker is represented
        MapMarker representative = count == 1 ? items.get(0) : null;
        if (representative == null) return null;
        // Clears any earlier override so the lone marker sits at its true position.
        representative.resetPositionOverride();
        return representative;
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    /**
     * ArrayList.get throws on an empty node, so callers check isEmpty first.
     */
    public MapMarker getMarkerSample() throws IndexOutOfBoundsException {
        return items.get(0);
    }
}
