// Stand-in for Google Maps (play-services-maps), not rebuilt: no tiles are drawn; the map keeps its
// markers, camera target and minimum zoom, and lists them as text in the map fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final TextView view;
    private final List<Marker> markers = new ArrayList<>();
    private LatLng cameraTarget;
    private float minZoom;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void setMinZoomPreference(float minZoomPreference) {
        this.minZoom = minZoomPreference;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        render();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        this.cameraTarget = update.target;
        render();
    }

    private void render() {
        StringBuilder text = new StringBuilder("Map (stand-in), centre ").append(cameraTarget)
                .append(", min zoom ").append(minZoom);
        for (Marker m : markers) {
            text.append('\n').append(m);
        }
        view.setText(text);
    }
}
