// Stand-in for the AMap CameraUpdate (map SDK not served): a request to fit the camera to bounds.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {

    /**
     * Only a bounds fit can be held, unlike AMap's CameraUpdate, which also covers zoom and
     * position changes.
     */
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public int getPadding() {
        return padding;
    }
}
