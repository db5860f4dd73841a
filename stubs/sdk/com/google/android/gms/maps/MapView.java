/*
 * Stand-in for play-services-maps' MapView (Google Maps cannot run under Robolectric: no Google Play
 * services, so onMapReady never fires). Hands out one in-memory GoogleMap once the view is attached,
 * draws its polygons, polylines and markers as plain shapes (no tiles), and passes taps to the map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    /**
     * These lifecycle calls do nothing, and the map works without them, while play-services-maps'
     * MapView needs them forwarded.
     */
    public void onCreate(Bundle savedInstanceState) {}
    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
    public void onLowMemory() {}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any gesture that ends in ACTION_UP counts as a tap where it ends, and none moves the
        // camera, while Google Maps pans and zooms on drags and pinches.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) map.onTap(event.getX(), event.getY());
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Projection projection = map.getProjection();
        for (Polygon polygon : map.polygons) {
            Path path = new Path();
            path.setFillType(Path.FillType.EVEN_ODD);
            addRing(path, projection, polygon.getPoints());
            for (java.util.List<LatLng> hole : polygon.getHoles()) addRing(path, projection, hole);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(polygon.getFillColor());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(polygon.getStrokeWidth());
            paint.setColor(polygon.getStrokeColor());
            canvas.drawPath(path, paint);
        }
        for (Polyline line : map.polylines) {
            Path path = new Path();
            addRing(path, projection, line.getPoints());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
        }
        for (Marker marker : map.markers) {
            // Markers with no icon are not drawn here, though they can still be tapped, while
            // Google Maps draws its default pin for them.
            if (!marker.isVisible() || marker.getIcon() == null) continue;
            Point p = projection.toScreenLocation(marker.getPosition());
            android.graphics.Bitmap bitmap = marker.getIcon().getBitmap();
            paint.setAlpha((int) (marker.getAlpha() * 255));
            canvas.drawBitmap(bitmap, p.x - marker.getAnchorU() * bitmap.getWidth(), p.y - marker.getAnchorV() * bitmap.getHeight(), paint);
            paint.setAlpha(255);
        }
    }

    private static void addRing(Path path, Projection projection, java.util.List<LatLng> points) {
        for (int i = 0; i < points.size(); i++) {
            Point p = projection.toScreenLocation(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
        }
    }
}
