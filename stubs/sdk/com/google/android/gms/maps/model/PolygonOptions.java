/*
 * Stand-in for play-services-maps' PolygonOptions (Google Maps cannot run under Robolectric): the
 * outline, holes and colours of a polygon of the stand-in map.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Only the outline, holes, colours, stroke width and clickability are kept; play-services-maps'
 * PolygonOptions also sets z-index, visibility, geodesic drawing and a stroke pattern, which this
 * stub lacks.
 */
public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private final List<List<LatLng>> holes = new ArrayList<>();
    private int fillColor;
    private int strokeColor = 0xff000000;
    private float strokeWidth = 10f;
    private boolean clickable;

    public PolygonOptions add(LatLng point) { points.add(point); return this; }
    public PolygonOptions addAll(Iterable<LatLng> points) { for (LatLng p : points) this.points.add(p); return this; }
    public PolygonOptions addHole(Iterable<LatLng> points) {
        List<LatLng> hole = new ArrayList<>();
        for (LatLng p : points) hole.add(p);
        holes.add(hole);
        return this;
    }
    public PolygonOptions fillColor(int color) { fillColor = color; return this; }
    public PolygonOptions strokeColor(int color) { strokeColor = color; return this; }
    public PolygonOptions strokeWidth(float width) { strokeWidth = width; return this; }
    public PolygonOptions clickable(boolean clickable) { this.clickable = clickable; return this; }

    public List<LatLng> getPoints() { return points; }
    public List<List<LatLng>> getHoles() { return holes; }
    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public boolean isClickable() { return clickable; }
}
