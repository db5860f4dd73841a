/*
 * Base for markers drawn on a Google map: subclasses supply identity, position and graphic
 * details, while this class owns the MarkerOptions, the live Marker and a fade state. A container
 * calls addMarker to place the marker through the marker manager and updateMarker to refresh it.
 * It steps progressAppearance or progressDisappearance until getAppearanceState reports SHOWN or
 * PENDING_DELETION, and then removeMarker drops it. Equality by identifier lets sync move the live
 * Marker and fade state to a freshly built equal instance.
 */
package app.map;

import android.content.Context;

import app.ActivityAccessor;
import app.R;
import app.injection.ApplicationModule;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.sysarel.lib_logger.WunderLogger;
import com.sysarel.mapmarker.MapMarkerManager;

import javax.inject.Inject;

public abstract class MapMarker {
    /**
     * Length of one full fade; with the container's 0.0333 s step each call moves progress by
     * 0.1665, so a fade from 0 reaches 1 on the seventh step (six give about 0.999).
     */
    private final float APPEARANCE_DURATION_SECONDS = 0.2f;

    private MarkerOptions options;
    private Marker marker;

    private LatLng positionOverride;

    /**
     * Fade level from 0 to 1, used as the alpha; the sign of appearanceDirection tells whether it
     * rises or falls. A new marker starts at 0 with direction 1 and so reports APPEARING.
     */
    private float appearanceProgress = 0.0f;
    private float appearanceDirection = 1.0f;
    public enum AppearanceProgressState {
        APPEARING,
        SHOWN,
        DISAPPEARING,
        PENDING_DELETION
    }

    @Inject
    protected MapMarkerGraphicProvider graphicProvider;

    @Inject
    protected Context context;
    @Inject
    protected ActivityAccessor activityAccessor;
    @Inject
    protected WunderLogger log;
    @Inject
    protected MapMarkerManager mapMarkerManager;

    public MapMarker() {
      ApplicationModule.getAggregatorEntryPoint()
          .inject(this);

        options = new MarkerOptions();
        options.draggable(false);
    }

    /**
     * @return Stable identifier string.
     */
    abstract public String getIdentifier();

    abstract public MapMarkerGraphicProvider.MarkerGraphicBuilder getMarkerGraphicBuilder();

    /**
     * Optional override for icon handling of this marker.
     * @return null if marker icon is handled internally; identifier string otherwise
     */
    public String getMarkerIconUrl() {
        return null;
    }

    abstract public String getMarkerGraphicTag();

    /**
     * @return Position of this marker, independent from any override
     */
    abstract public LatLng getPosition();

    public LatLng getPositionWithOverride() {
        return positionOverride != null ? positionOverride : getPosition();
    }

    /**
     * @return true if event was consumed; false otherwise
     */
    public boolean receiveClick() {
        return true;
    }

    /**
     * Set position override for this marker.
     * @param position New position to use until reset.
     */
    public void setPositionOverride(LatLng position) {
        positionOverride = position;
    }

    /**
     * Reset position override for this marker.
     */
    public void resetPositionOverride() {
        positionOverride = null;
    }

    /**
     * @return True if other specified marker should be merged into this one.
     */
    public abstract boolean isSimilar(MapMarker other);

    /**
     * Add and construct marker. Typically called by container.
     */
    public void addMarker() {
        // Both aborts leave marker null, so the container calls addMarker again on its next update
        // instead of updateMarker.
        BitmapDescriptor graphic = graphicProvider.getMarkerGraphic(this);
        if (graphic == null) {
            log.debug("Aborting adding marker; unable to get marker graphic.");
            return;
        }
        final LatLng position = getPositionWithOverride();
        if (position == null) {
            log.debug("Aborting adding marker; unable to get marker position.");
            return;
        }
        options.icon(graphic);
        options.position(position);

        // If the manager returns null the title is skipped and marker stays null, so the next
        // update retries the add.
        marker = mapMarkerManager.addMarkerToManage(options);

        if (marker != null) {
            marker.setTitle(context.getResources().getString(R.string.landingPageVehicleMarker));
        }
    }

    /**
     * Re-reads the graphic and position so the live marker follows changed state; the container
     * calls this only when getMarker() is non-null.
     */
    public void updateMarker() {
        BitmapDescriptor graphic = graphicProvider.getMarkerGraphic(this);
        if (graphic == null) {
            log.debug("Aborting updating marker; unable to get marker graphic.");
            return;
        }
        marker.setIcon(graphic);
        marker.setPosition(getPositionWithOverride());
    }

    public void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public AppearanceProgressState getAppearanceState() {
        // Direction 1: progress 1 is SHOWN and anything lower is APPEARING; direction -1: progress
        // above 0 is DISAPPEARING and 0 is PENDING_DELETION, e.g. -1 with 0.5 gives DISAPPEARING.
        if (appearanceDirection > 0.0f) {
            return appearanceProgress >= 1.0f ? AppearanceProgressState.SHOWN : AppearanceProgressState.APPEARING;
        }
        return appearanceProgress > 0.0f ? AppearanceProgressState.DISAPPEARING : AppearanceProgressState.PENDING_DELETION;
    }

    public void progressAppearance(float deltaSeconds) {
        // The direction is set first, so a call with delta 0 only turns a fading marker back to
        // appearing without moving its alpha; the container relies on that.
        appearanceDirection = 1.0f;
        appearanceProgress = Math.min(appearanceProgress + deltaSeconds / APPEARANCE_DURATION_SECONDS, 1.0f);
        if (marker != null) {
            marker.setAlpha(appearanceProgress);
        }
        options.alpha(appearanceProgress);
    }

    public void progressDisappearance(float deltaSeconds) {
        appearanceDirection = -1.0f;
        appearanceProgress = Math.max(appearanceProgress - deltaSeconds / APPEARANCE_DURATION_SECONDS, 0.0f);
        if (marker != null) {
            marker.setAlpha(appearanceProgress);
        }
        options.alpha(appearanceProgress);
    }

    /**
     * Copies references, not state: afterwards both instances share one Marker and one
     * MarkerOptions, so changes made through either reach the same map marker.
     */
    public final void sync(MapMarker source) {
        appearanceProgress = source.appearanceProgress;
        appearanceDirection = source.appearanceDirection;
        marker = source.marker;
        options = source.options;
    }

    /**
     *
     * @return Marker instance in case it has been added to the map (can be null)
     */
    public final Marker getMarker() {
        return marker;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MapMarker mapMarker = (MapMarker) o;

        return getIdentifier().equals(mapMarker.getIdentifier());
    }

    @Override
    public int hashCode() {
        return getIdentifier().hashCode();
    }
}
