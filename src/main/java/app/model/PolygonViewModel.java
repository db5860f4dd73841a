/*
 * Converts a fleet-API polygon into Maps LatLng points in their given order, and lets callers test
 * and flip the winding.
 */
package app.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One territory ring as map coordinates, with its winding order.
 */
public class PolygonViewModel {
    private final List<LatLng> coordinates = new ArrayList<>();

    public PolygonViewModel(com.sysarel.fleetapi.model.Polygon polygon) {
        for (com.sysarel.fleetapi.model.LatLng point : polygon.getCoordinates()) {
            coordinates.add(new LatLng(point.getLat(), point.getLon()));
        }
    }

    /**
     * By the shoelace sum of (x2 - x1)(y2 + y1) over longitude (x) and latitude (y): positive means clockwise.
     */
    public boolean isClockwise() {
        double sum = 0;
        for (int i = 0; i < coordinates.size(); i++) {
            LatLng a = coordinates.get(i);
            // The modulo wraps the last point back to the first, which closes the ring; e.g. the
            // square (0,0),(0,1),(1,1),(1,0) as (lon, lat) sums 0 + 2 + 0 + 0 = 2, so it is
            // clockwise.
            LatLng b = coordinates.get((i + 1) % coordinates.size());
            sum += (b.longitude - a.longitude) * (b.latitude + a.latitude);
        }
        // Empty, one-point and zero-area rings sum to 0 and read as not clockwise.
        return sum > 0;
    }

    public void invert() {
        Collections.reverse(coordinates);
    }

    public List<LatLng> getCoordinates() {
        return coordinates;
    }
}
