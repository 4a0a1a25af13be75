// Stand-in for the AMap Polyline (map renderer not served): a drawn line that can take itself off its map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final int color;
    private final float width;
    // Called on remove() so the owning map drops this line from its list.
    private final Runnable onRemove;

    public Polyline(PolylineOptions options, Runnable onRemove) {
        // Copied so later edits to the options do not change what is drawn.
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.onRemove = onRemove;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        if (onRemove != null) {
            onRemove.run();
        }
    }
}
