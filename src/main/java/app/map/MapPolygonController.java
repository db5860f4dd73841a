/*
 * Draws the service territories on a GoogleMap as polygons and shows an info dialog when a tagged
 * polygon is tapped. update() reads the current territory list from the location provider and
 * removes every polygon added before. It sorts each territory polygon into a border, hole, cutout
 * or no-parking group, then draws a shaded world overlay with holes for the operating area, filled
 * cutouts, contour lines and tinted no-parking or low-speed areas. Every polygon drawn is kept in
 * mapPolygons, so the next update() can remove it.
 */
package app.map;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import app.ActivityAccessor;
import app.R;
import app.global.LocationDataProvider;
import app.injection.ApplicationModule;
import app.model.PolygonViewModel;
import app.util.StringUtils;
import app.renrilia.RenriLiaFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.sysarel.businesscomponents.territories.component.TerritoriesInfoDialog;
import com.sysarel.fleetapi.model.Territory;
import com.sysarel.fleetapi.model.TerritoryType;
import com.sysarel.lib_logger.WunderLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

public class MapPolygonController {

    /**
     * Fallback when a territory's color is null, empty or just "#".
     */
    private final static String DEFAULT_COLOR = "#000000";
    private final static float TERRITORY_STROKE_WIDTH = 6f;
    /**
     * Alpha out of 255, so no-parking fills are about a quarter opaque.
     */
    private final static int NO_PARKING_AREA_ALPHA = 64;

    @Inject
    protected Context context;

    @Inject
    protected LocationDataProvider locationProvider;

    @Inject
    protected ActivityAccessor activityAccessor;

    @Inject
    protected WunderLogger log;

    private final GoogleMap map;
    /**
     * Every polygon added by the last update(), so the next call can take all of them off the map.
     */
    private final List<Polygon> mapPolygons = new ArrayList<>();

    private final Map<Polygon, Territory> polygonTerritoryMap = new HashMap<>();

    public MapPolygonController(GoogleMap map) {
        // Fills context, locationProvider, activityAccessor and log before any method can use
        // them; update() depends on all four.
        ApplicationModule.getAggregatorEntryPoint().inject(this);
        this.map = map;
    }

    public void update() {
        for (Polygon polygon : mapPolygons) {
            polygon.remove();
        }

        mapPolygons.clear();

        // Each Territory polygon below yields one PolygonViewModel, shared by every MapPolygon
        // made from it; a DEFAULT polygon ends up in both the border list and either the cutout or
        // the hole list.
        List<Territory> mapTerritoryList = locationProvider.getTerritoryList();

        List<MapPolygon> overlayCutoutPolygons = new ArrayList<>();
        List<MapPolygon> overlayHolePolygons = new ArrayList<>();
        List<MapPolygon> overlayNoParkingPolygons = new ArrayList<>();
        List<MapPolygon> overlayBorderPolygons = new ArrayList<>();

        for (Territory territory : mapTerritoryList) {
            List<com.sysarel.fleetapi.model.Polygon> territoryPolygons = territory.getPolygons();

            for (com.sysarel.fleetapi.model.Polygon poly : territoryPolygons) {
                PolygonViewModel polygon = new PolygonViewModel(poly);
                // A polygon that reports itself clockwise goes through invert() before use, so
                // every group gets the adjusted shape.
                if (polygon.isClockwise()) {
                    polygon.invert();
                }
                TerritoryType territoryType = territory.getType();

                // DEFAULT polygons always get a border plus either a cutout (isCutout) or a hole.
                // NOPARKING and LOWSPEED go to the tinted list. Any other territory type is not
                // drawn.
                if (territoryType == TerritoryType.DEFAULT) {
                    overlayBorderPolygons.add(new MapPolygon(polygon, territory));
                    if (poly.isCutout()) {
                        overlayCutoutPolygons.add(new MapPolygon(polygon, territory));
                    } else {
                        overlayHolePolygons.add(new MapPolygon(polygon, territory));
                    }
                } else if (territoryType == TerritoryType.NOPARKING || territoryType == TerritoryType.LOWSPEED) {
                    overlayNoParkingPolygons.add(new MapPolygon(polygon, territory));
                }
            }
        }

        //World overlay with a hole for each territory polygon
        PolygonOptions opts = new PolygonOptions();
        opts.fillColor(context.getResources().getColor(R.color.map_overlay_fill));
        opts.strokeWidth(0f);

        // The outer ring covers almost the whole globe, and each non-cutout DEFAULT polygon is
        // punched out as a hole, so the area outside the operating territories is shaded and the
        // inside is left clear.
        applyOverlayBorders(opts);
        for (MapPolygon hole : overlayHolePolygons) {
            opts.addHole(hole.polygon.getCoordinates());
        }

        // applyOverlayBorders always adds nine points, so this overlay is drawn on every update,
        // even with no territories.
        if (opts.getPoints().size() > 0) {
            mapPolygons.add(map.addPolygon(opts));
        }

        //Add visible cutout polygons
        for (MapPolygon cutout : overlayCutoutPolygons) {
            opts = new PolygonOptions();
            opts.fillColor(context.getResources().getColor(R.color.map_overlay_fill));
            opts.strokeWidth(0f);
            opts.addAll(cutout.polygon.getCoordinates());
            if (opts.getPoints().size() > 0) {
                Polygon polygon = map.addPolygon(opts);
                polygon.setTag(cutout.territory);
                mapPolygons.add(polygon);
            }
        }

        //Add territory line borders
        for (MapPolygon territory : overlayBorderPolygons) {
            opts = new PolygonOptions();
            opts.strokeColor(context.getResources().getColor(R.color.map_overlay_contour));
            opts.strokeWidth(TERRITORY_STROKE_WIDTH);
            opts.addAll(territory.polygon.getCoordinates());
            if (opts.getPoints().size() > 0) {
                Polygon polygon = map.addPolygon(opts);
                polygon.setTag(territory.territory);
                mapPolygons.add(polygon);
            }
        }

        polygonTerritoryMap.clear();

        //Add no-parking polygons
        for (MapPolygon noParking : overlayNoParkingPolygons) {
            opts = new PolygonOptions();
            // "#FF8800" parses to 0xFFFF8800, and argb(64, 255, 136, 0) gives 0x40FF8800 for both
            // fill and stroke. A missing color falls back to black at the same alpha. Any other
            // string Color.parseColor cannot read makes it throw, which ends update() before the
            // click listener is set.
            String territoryColor = noParking.territory.getColor();
            if (StringUtils.isNullOrEmpty(territoryColor) || territoryColor.equals("#")) {
                territoryColor = DEFAULT_COLOR;
            }
            int color = Color.parseColor(territoryColor);
            int colorWithAlpha = Color.argb(NO_PARKING_AREA_ALPHA, Color.red(color), Color.green(color), Color.blue(color));
            opts.fillColor(colorWithAlpha);
            opts.strokeColor(colorWithAlpha);
            opts.strokeWidth(TERRITORY_STROKE_WIDTH);
            opts.addAll(noParking.polygon.getCoordinates());
            // Only no-parking polygons set clickable(true). The other polygons carry a territory
            // tag but stay non-clickable under the Maps SDK default, so they never reach the
            // listener below.
            opts.clickable(true);
            if (opts.getPoints().size() > 0) {
                Polygon polygon = map.addPolygon(opts);
                polygon.setTag(noParking.territory);
                mapPolygons.add(polygon);
            }
        }

        // The map holds a single polygon click listener, so each update() replaces the one set
        // before. A tapped polygon whose tag is not a Territory is only logged.
        map.setOnPolygonClickListener(clickedPolygon -> {
            Territory territory = (Territory) clickedPolygon.getTag();
            if (territory != null) {
                // The current overlay is hidden while the territory dialog is open and shown again
                // for the current vehicle when the dialog's callback runs.
                RenriLiaFragment.Companion.hideRenriLia();

                TerritoriesInfoDialog territoriesInfoDialog = new TerritoriesInfoDialog(activityAccessor.getCurrentActivity());
                // The dialog is added as a child of the activity's content frame rather than shown
                // as a separate window.
                FrameLayout frameLayout = activityAccessor.getCurrentActivity().findViewById(android.R.id.content);
                frameLayout.addView(territoriesInfoDialog);
                territoriesInfoDialog.showInfoDialog(territory, () -> {
                        RenriLiaFragment.Companion.showRenriLia(RenriLiaFragment.Companion.getRenriLiaModel().getValue().getVehicle().getValue());
                    // Callbacks typed as Kotlin functions returning Unit must return Unit.INSTANCE
                    // when written in Java.
                    return Unit.INSTANCE;
                    });
            } else {
                log.error("Unable to create parking message. Territory is null.");
            }
        });
    }

    /**
     * Builds a closed ring of nine points just inside the poles and the antimeridian: it goes down
     * the western edge, along the south, up the eastern edge and back along the north to the
     * start. The points at latitude 0 and longitude 0 keep each edge within 180 degrees, so the
     * map does not join the corners the short way across the antimeridian.
     */
    private void applyOverlayBorders(PolygonOptions opts) {
        List<LatLng> overlayBorders = new ArrayList<>(9);
        overlayBorders.add(new LatLng(89.99000000022352, -179.99000000022352));
        overlayBorders.add(new LatLng(0, -179.99000000022352));
        overlayBorders.add(new LatLng(-89.99000000022352, -179.99000000022352));
        overlayBorders.add(new LatLng(-89.99000000022352, 0));
        overlayBorders.add(new LatLng(-89.99000000022352, 179.99000000022352));
        overlayBorders.add(new LatLng(0, 179.99000000022352));
        overlayBorders.add(new LatLng(89.99000000022352, 179.99000000022352));
        overlayBorders.add(new LatLng(89.99000000022352, 0));
        overlayBorders.add(new LatLng(89.99000000022352, -179.99000000022352));
        opts.addAll(overlayBorders);
    }

    /**
     * Pairs a shape with the territory it came from; the territory supplies the color and the tag
     * used when the polygon is clicked.
     */
    private static class MapPolygon {
        final PolygonViewModel polygon;
        final Territory territory;

        public MapPolygon(PolygonViewModel polygon, Territory territory) {
            this.polygon = polygon;
            this.territory = territory;
        }
    }
}
