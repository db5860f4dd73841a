/*
 * Stand-in for play-services-maps' Polygon (Google Maps cannot run under Robolectric): a polygon kept
 * in memory by the stand-in map until it is removed.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Polygon attributes are fixed when it is built from its options and only the tag can change,
 * unlike play-services-maps, where Polygon also has setters such as setPoints and setFillColor;
 * remove only takes it out of the owner list.
 */
public final class Polygon {
    private final List<Polygon> owner;
    private final List<LatLng> points;
    private final List<List<LatLng>> holes;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;
    private final boolean clickable;
    private Object tag;

    public Polygon(List<Polygon> owner, PolygonOptions options) {
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        holes = new ArrayList<>(options.getHoles());
        fillColor = options.getFillColor();
        strokeColor = options.getStrokeColor();
        strokeWidth = options.getStrokeWidth();
        clickable = options.isClickable();
    }

    public void remove() { owner.remove(this); }
    public List<LatLng> getPoints() { return points; }
    public List<List<LatLng>> getHoles() { return holes; }
    public int getFillColor() { return fillColor; }
    public int getStrokeColor() { return strokeColor; }
    public float getStrokeWidth() { return strokeWidth; }
    public boolean isClickable() { return clickable; }
    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }
}
