/*
 * Holds an id, a name and a LatLng position that the constructor sets once; the fields are final
 * and only getters read them.
 */
package app.dto;

import com.google.android.gms.maps.model.LatLng;

/**
 * A city the service runs in, shown as one marker when the map is zoomed out.
 */
public class LocationDTO {
    private final long id;
    private final String name;
    /**
     * Stored exactly as passed in; the constructor performs no null checks.
     */
    private final LatLng position;

    public LocationDTO(long id, String name, LatLng position) {
        this.id = id;
        this.name = name;
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public LatLng getPosition() {
        return position;
    }
}
