// Stand-in for the AMap UiSettings (map renderer not served): holds the map's control settings.
package com.amap.api.maps;

public final class UiSettings {

    private boolean zoomControlsEnabled = true;
    private int logoBottomMargin;

    UiSettings() {
    }

    /**
     * Only stores the flag; no zoom control is shown or hidden, unlike AMap.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }

    public int getLogoBottomMargin() {
        return logoBottomMargin;
    }
}
