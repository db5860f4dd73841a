/*
 * Stand-in for play-services-maps' GoogleMap (Google Maps cannot run under Robolectric: no Google Play
 * services, so onMapReady never fires). Keeps markers, polygons, polylines and the camera in memory,
 * reports camera idle after each camera change, and hands taps on its MapView to the app's marker and
 * polygon click listeners.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    public interface OnInfoWindowLongClickListener { void onInfoWindowLongClick(Marker marker); }
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }

    private static final int DEFAULT_MARKER_PX = 40;

    final List<Marker> markers = new ArrayList<>();
    final List<Polygon> polygons = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private final View view;
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2f);
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnPolygonClickListener polygonClickListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(polygons, options);
        polygons.add(polygon);
        view.invalidate();
        return polygon;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(polylines, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** Markers, polygons and polylines on the map, as the user sees them. */
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    public List<Polygon> getPolygons() { return new ArrayList<>(polygons); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, view.getWidth(), view.getHeight());
        view.invalidate();
        // Camera idle is reported before moveCamera returns, while Google Maps reports it later,
        // once the map has settled.
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps at once, with no animation.
        moveCamera(update);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnPolygonClickListener(OnPolygonClickListener listener) { polygonClickListener = listener; }
    /**
     * This setter and the three below drop their argument, so the app never hears of drags or info
     * window clicks and its info window adapter is never used, unlike in Google Maps.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {}
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {}
    public void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener listener) {}
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {}

    /** A tap on the map view at (x, y): the topmost visible marker under it, else a clickable polygon. */
    void onTap(float x, float y) {
        Projection projection = getProjection();
        // Topmost here means last added, and z-index plays no part, while Google Maps stacks
        // markers by z-index.
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            if (!marker.isVisible()) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            int w = marker.getIcon() != null ? marker.getIcon().getBitmap().getWidth() : DEFAULT_MARKER_PX;
            int h = marker.getIcon() != null ? marker.getIcon().getBitmap().getHeight() : DEFAULT_MARKER_PX;
            float left = p.x - marker.getAnchorU() * w;
            float top = p.y - marker.getAnchorV() * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
                // Only the info window opens, whereas Google Maps' default for an unconsumed
                // marker click also moves the camera onto the marker.
                marker.showInfoWindow();
                return;
            }
        }
        LatLng point = projection.fromScreenLocation(new Point((int) x, (int) y));
        for (int i = polygons.size() - 1; i >= 0; i--) {
            Polygon polygon = polygons.get(i);
            if (!polygon.isClickable() || !PolyUtil.containsLocation(point, polygon.getPoints(), true)) continue;
            boolean inHole = false;
            for (List<LatLng> hole : polygon.getHoles()) inHole |= PolyUtil.containsLocation(point, hole, true);
            if (inHole) continue;
            if (polygonClickListener != null) polygonClickListener.onPolygonClick(polygon);
            return;
        }
    }
}
