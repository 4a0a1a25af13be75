// Stand-in for the AMap Marker (map renderer not served): a drawn marker that can take itself off its map.
package com.amap.api.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    // Called on remove() so the owning map drops this marker from its list.
    private final Runnable onRemove;

    public Marker(MarkerOptions options, Runnable onRemove) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.onRemove = onRemove;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void remove() {
        if (onRemove != null) {
            onRemove.run();
        }
    }
}
