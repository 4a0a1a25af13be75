// Stand-in for the AMap map controller (renderer not served): keeps what is drawn so a run can read it back.
package com.amap.api.maps;

import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    // The map's zoom range; a fitted zoom is clamped into it.
    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private LatLngBounds cameraBounds;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10f);

    AMap(View view) {
        // The view whose size decides the zoom a bounds fit gets.
        this.view = view;
    }

    /**
     * Only keeps the line in a list for getPolylines, and addMarker does the same for markers;
     * nothing is drawn, unlike AMap, which renders them on the map.
     */
    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] self = new Polyline[1];
        self[0] = new Polyline(options, () -> polylines.remove(self[0]));
        polylines.add(self[0]);
        return self[0];
    }

    public Marker addMarker(MarkerOptions options) {
        Marker[] self = new Marker[1];
        self[0] = new Marker(options, () -> markers.remove(self[0]));
        markers.add(self[0]);
        return self[0];
    }

    public void clear() {
        polylines.clear();
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        LatLngBounds bounds = update.getBounds();
        cameraBounds = bounds;
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        cameraPosition = new CameraPosition(center, fitZoom(bounds, update.getPadding()));
        // Copy so a listener may add or remove listeners while being told.
        for (OnCameraChangeListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraChange(cameraPosition);
            listener.onCameraChangeFinish(cameraPosition);
        }
    }

    // Web Mercator zoom that fits the bounds inside the view less padding; 256 px tiles.
    private float fitZoom(LatLngBounds bounds, int padding) {
        int width = view.getWidth() - 2 * padding;
        int height = view.getHeight() - 2 * padding;
        if (width <= 0 || height <= 0) {
            // Not laid out yet: there is no size to fit to, so the zoom stays.
            return cameraPosition.zoom;
        }
        double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double latFraction = (mercatorY(bounds.northeast.latitude)
                - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = MAX_ZOOM;
        if (lngFraction > 0) {
            zoom = Math.min(zoom, log2(width / (256.0 * lngFraction)));
        }
        if (latFraction > 0) {
            zoom = Math.min(zoom, log2(height / (256.0 * latFraction)));
        }
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        if (listener != null && !cameraListeners.contains(listener)) {
            cameraListeners.add(listener);
        }
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    // The last bounds moveCamera fitted to, or null before any move.
    public LatLngBounds getCameraBounds() {
        return cameraBounds;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
