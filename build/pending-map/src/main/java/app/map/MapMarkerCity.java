package app.map;

import app.dto.LocationDTO;
import app.injection.ApplicationModule;

import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * A city the service runs in. Overlapping cities merge into one marker; a tap is left to the map,
 * which centres on the city.
 */
public class MapMarkerCity extends MapMarker {
    private static final String CITY_GRAPHIC = "android.resource://%s/drawable/marker_city";

    @Inject
    protected EventBus bus;

    private final LocationDTO location;

    public MapMarkerCity(LocationDTO location) {
        // MapMarker's constructor injects only MapMarker's members.
        ApplicationModule.getAggregatorEntryPoint().inject(this);
        this.location = location;
    }

    @Override
    public String getIdentifier() {
        return "city_" + location.getId();
    }

    @Override
    public MapMarkerGraphicProvider.MarkerGraphicBuilder getMarkerGraphicBuilder() {
        return new MapMarkerGraphicProvider.MarkerGraphicBuilder()
                .addLayer(String.format(CITY_GRAPHIC, context.getPackageName()));
    }

    @Override
    public String getMarkerGraphicTag() {
        return "city";
    }

    @Override
    public LatLng getPosition() {
        return location.getPosition();
    }

    @Override
    public boolean receiveClick() {
        return false;
    }

    @Override
    public boolean isSimilar(MapMarker other) {
        return other instanceof MapMarkerCity;
    }
}
