// Stand-in for Google Maps (play-services-maps), not rebuilt: a marker kept on the stand-in map.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }

    @Override
    public String toString() {
        return (title == null || title.isEmpty() ? "marker" : title) + " " + position;
    }
}
