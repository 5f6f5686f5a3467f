// Stand-in for the Google Maps SDK (not available here): a renderer stand-in with no tiles; it keeps
// the markers the app adds and lists them, one line each, in its fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<Marker> markers = new ArrayList<>();
    TextView view;

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void clear() {
        markers.clear();
        show();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        show();
        return marker;
    }

    public void remove(Marker marker) {
        markers.remove(marker);
        show();
    }

    void show() {
        if (view == null)
            return;
        StringBuilder text = new StringBuilder();
        for (Marker marker : markers)
            text.append(marker).append('\n');
        view.setText(text);
    }
}
