// Stand-in for the Google Maps SDK (not available here): a marker on the stand-in map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private final GoogleMap map;
    private final MarkerOptions options;

    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public void remove() {
        map.remove(this);
    }

    @Override
    public String toString() {
        return options.title + " @ " + options.position.latitude + "," + options.position.longitude;
    }
}
