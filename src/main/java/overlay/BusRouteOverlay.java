/*
 * Reads one real-time line response into the stations and buses it shows, converting the stations
 * to map points once in the constructor. The two option builders turn an index into stations or
 * buses into a marker placed on those points, titled with the station name or bus id. The marker
 * and polyline fields are left for the drawing code to fill.
 */
package overlay;

import android.graphics.Bitmap;

import com.amap.api.col._3sl.StationPoints;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.calviria.metro.data.net.response.rtbus.BusesRes;
import com.calviria.metro.data.net.response.rtbus.RtBus;
import com.calviria.metro.data.net.response.rtbus.StationsRes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What one line draws on the map: its route, a marker per station and one per bus.
 */
public final class BusRouteOverlay {
    public final AMap aMap;
    public final List<StationsRes> stations;
    public final List<BusesRes> buses;
    public final List<Marker> busMarkers = new ArrayList<>();
    public final List<Marker> stationMarkers = new ArrayList<>();
    public Polyline polyline;
    public Bitmap busIcon;
    private final List<LatLng> points;

    public BusRouteOverlay(AMap aMap, RtBus rtBus) {
        this.aMap = aMap;
        RtBus.ReturlList list = rtBus.getReturl_list();
        List<StationsRes> stations = list == null ? null : list.getStations();
        // stations is never null, so callers can always iterate it. buses stays null when the
        // response has no list or no buses.
        this.stations = stations == null ? Collections.emptyList() : stations;
        this.buses = list == null ? null : list.getBuses();
        this.points = StationPoints.toLatLngs(this.stations);
    }

    public MarkerOptions stationMarkerOptions(int index) {
        return new MarkerOptions().position(points.get(index)).title(stations.get(index).getBus_staname());
    }

    // A bus stands at the station it has reached (dis_stat is 1-based).
    public MarkerOptions busMarkerOptions(int index) {
        BusesRes bus = buses.get(index);
        Integer reached = bus.getDis_stat();
        // Clamps to the known points. Null counts as the first station, dis_stat 7 on five points
        // gives index 4, and 0 gives index 0.
        int station = Math.max(0, Math.min(points.size() - 1, (reached == null ? 1 : reached) - 1));
        return new MarkerOptions().position(points.get(station)).title(bus.getBusid());
    }
}
