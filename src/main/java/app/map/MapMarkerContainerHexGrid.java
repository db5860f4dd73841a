/*
 * Groups markers by the screen cell they fall into, using the map's projection at the time of each
 * call, so the groups change as the map zooms and pans. Within a cell, markers split by isSimilar
 * into groups, and each group yields one displayed marker: either its lone member, or a sample
 * moved to the cell centre through a position override.
 */
package app.map;

import android.content.Context;
import android.graphics.Point;

import app.injection.ApplicationModule;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Lays the markers on a hexagonal screen grid: similar markers falling into one cell merge into one,
 * drawn at the cell's centre; a marker alone in its cell keeps its own position.
 */
public class MapMarkerContainerHexGrid extends MapMarkerContainerSimple {
    /**
     * 48 dp per cell, scaled to pixels by display density, so density 2 gives 96 px.
     */
    private static final float CELL_SIZE_DP = 48f;
    /**
     * Rows sit √3/2 of a cell apart, the spacing of hexagon rows; with 96 px cells that is about
     * 83.1 px.
     */
    private static final float ROW_HEIGHT = (float) (Math.sqrt(3) / 2);

    @Inject
    protected Context context;

    public MapMarkerContainerHexGrid() {
        // Fills context, which the cell size depends on.
        ApplicationModule.getAggregatorEntryPoint().inject(this);
    }

    /**
     * A cell of the grid; odd rows are shifted by half a cell.
     */
    public static class MapMarkerGridPosition {
        public final int column;
        public final int row;

        public MapMarkerGridPosition(int column, int row) {
            this.column = column;
            this.row = row;
        }

        /**
         * Equal column and row make equal keys, so markers landing in one cell share one list in
         * the map.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof MapMarkerGridPosition)) return false;
            MapMarkerGridPosition other = (MapMarkerGridPosition) o;
            return column == other.column && row == other.row;
        }

        @Override
        public int hashCode() {
            return Objects.hash(column, row);
        }
    }

    @Override
    protected List<MapMarker> onCreateMarkerDisplayList(List<MapMarker> markerListSource, GoogleMap map) {
        Projection projection = map.getProjection();
        float size = CELL_SIZE_DP * context.getResources().getDisplayMetrics().density;
        // LinkedHashMap keeps cells in the order their first marker arrived, and that order
        // becomes the order of the display list.
        Map<MapMarkerGridPosition, List<MapMarkerContainerHexGridNode>> cells = new LinkedHashMap<>();
        for (MapMarker marker : markerListSource) {
            Point point = projection.toScreenLocation(marker.getPosition());
            // Flooring rather than truncating sends points above or left of the screen into
            // negative cells instead of into cell 0.
            int row = (int) Math.floor(point.y / (size * ROW_HEIGHT));
            // row & 1 is also 1 for negative odd rows such as -1, so those shift too. At 96 px,
            // point (150, 100) gives row floor(100 / 83.1) = 1, shift 48 and column floor(102 /
            // 96) = 1.
            float shift = (row & 1) == 1 ? size / 2 : 0;
            MapMarkerGridPosition position = new MapMarkerGridPosition((int) Math.floor((point.x - shift) / size), row);
            List<MapMarkerContainerHexGridNode> nodes = cells.get(position);
            if (nodes == null) {
                nodes = new ArrayList<>();
                cells.put(position, nodes);
            }
            MapMarkerContainerHexGridNode node = null;
            for (MapMarkerContainerHexGridNode candidate : nodes) {
                // Compared only with each group's sample, so a marker joins the first group whose
                // sample counts it as similar.
                if (candidate.getMarkerSample().isSimilar(marker)) {
                    node = candidate;
                    break;
                }
            }
            if (node == null) {
                node = new MapMarkerContainerHexGridNode(position);
                nodes.add(node);
            }
            node.add(marker);
        }

        List<MapMarker> display = new ArrayList<>();
        for (Map.Entry<MapMarkerGridPosition, List<MapMarkerContainerHexGridNode>> cell : cells.entrySet()) {
            MapMarkerGridPosition position = cell.getKey();
            for (MapMarkerContainerHexGridNode node : cell.getValue()) {
                MapMarker marker = node.getRepresentativeMarker(map);
                if (marker == null) {
                    // Several similar markers share the cell: one stands for them at its centre.
                    marker = node.getMarkerSample();
                    // Uses the same shift as the binning step, so cell (1, 1) at 96 px centres at
                    // x = 1.5 × 96 + 48 = 192 and y = round(1.5 × 83.1) = 125, which is then
                    // converted back to a map position.
                    float shift = (position.row & 1) == 1 ? size / 2 : 0;
                    marker.setPositionOverride(projection.fromScreenLocation(new Point(
                            Math.round((position.column + 0.5f) * size + shift),
                            Math.round((position.row + 0.5f) * size * ROW_HEIGHT))));
                }
                display.add(marker);
            }
        }
        return display;
    }
}
