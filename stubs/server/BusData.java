// Stand-in for the bus web API's data (not reachable here): cities, stations, lines, buses and
// live weather read from a small JSON file, so that every answer is computed rather than canned.
package server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BusData {

    static final class City {
        final String id;
        final String name;
        // Insertion order is kept so that answers follow the data file.
        final Map<String, double[]> stations = new LinkedHashMap<>();
        final List<Line> lines = new ArrayList<>();
        final Map<String, String> weather = new LinkedHashMap<>();

        City(String id, String name) {
            this.id = id;
            this.name = name;
        }

        Direction direction(String lineid) {
            for (Line line : lines) {
                for (int d = 0; d < 2; d++) {
                    if (line.ids[d].equals(lineid)) {
                        return new Direction(line, d);
                    }
                }
            }
            return null;
        }
    }

    static final class Line {
        final String name;
        final String[] ids;
        final List<String> stations;
        // One map per direction: plate -> 1-based index in that direction's station order.
        final List<Map<String, Integer>> buses;

        Line(String name, String[] ids, List<String> stations, List<Map<String, Integer>> buses) {
            this.name = name;
            this.ids = ids;
            this.stations = stations;
            this.buses = buses;
        }
    }

    /** One direction of a line; direction 1 runs the station list backwards. */
    static final class Direction {
        final Line line;
        final int index;

        Direction(Line line, int index) {
            this.line = line;
            this.index = index;
        }

        String lineid() {
            return line.ids[index];
        }

        String otherLineid() {
            return line.ids[1 - index];
        }

        List<String> stations() {
            List<String> list = new ArrayList<>(line.stations);
            if (index == 1) {
                Collections.reverse(list);
            }
            return list;
        }

        Map<String, Integer> buses() {
            return line.buses.get(index);
        }
    }

    final List<City> cities = new ArrayList<>();

    City city(String id) {
        for (City city : cities) {
            if (city.id.equals(id)) {
                return city;
            }
        }
        return null;
    }

    static BusData load(Path file) throws IOException {
        JsonAdapter<Object> adapter = new Moshi.Builder().build().adapter(Object.class);
        Object root = adapter.fromJson(Files.readString(file, StandardCharsets.UTF_8));
        BusData data = new BusData();
        for (Object c : list(map(root, "root").get("cities"), "cities")) {
            Map<?, ?> cm = map(c, "city");
            City city = new City(str(cm.get("cityid"), "cityid"), str(cm.get("city"), "city"));
            for (Map.Entry<?, ?> e : map(cm.get("weather"), "weather").entrySet()) {
                city.weather.put(str(e.getKey(), "weather key"), str(e.getValue(), "weather value"));
            }
            for (Map.Entry<?, ?> e : map(cm.get("stations"), "stations").entrySet()) {
                List<?> ll = list(e.getValue(), "station position");
                if (ll.size() != 2) {
                    throw bad("station " + e.getKey() + " needs [lat, lng]");
                }
                city.stations.put(str(e.getKey(), "station name"),
                        new double[] {num(ll.get(0)), num(ll.get(1))});
            }
            for (Object l : list(cm.get("lines"), "lines")) {
                city.lines.add(line(map(l, "line"), city));
            }
            data.cities.add(city);
        }
        return data;
    }

    // The file is checked on load so that a slip in it fails at start, not as an odd answer.
    private static Line line(Map<?, ?> lm, City city) {
        String name = str(lm.get("name"), "line name");
        List<?> idList = list(lm.get("lineid"), "lineid");
        if (idList.size() != 2) {
            throw bad("line " + name + " needs two lineids");
        }
        String[] ids = {str(idList.get(0), "lineid"), str(idList.get(1), "lineid")};
        List<String> stations = new ArrayList<>();
        for (Object s : list(lm.get("stations"), "line stations")) {
            String station = str(s, "line station");
            if (!city.stations.containsKey(station)) {
                throw bad("line " + name + " names unknown station " + station);
            }
            stations.add(station);
        }
        List<?> busList = list(lm.get("buses"), "buses");
        if (busList.size() != 2) {
            throw bad("line " + name + " needs buses for two directions");
        }
        List<Map<String, Integer>> buses = new ArrayList<>();
        for (Object b : busList) {
            Map<String, Integer> direction = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : map(b, "buses").entrySet()) {
                int stat = (int) num(e.getValue());
                if (stat < 1 || stat > stations.size()) {
                    throw bad("bus " + e.getKey() + " of line " + name + " is past the line's ends");
                }
                direction.put(str(e.getKey(), "bus plate"), stat);
            }
            buses.add(direction);
        }
        return new Line(name, ids, stations, buses);
    }

    private static Map<?, ?> map(Object o, String what) {
        if (!(o instanceof Map)) {
            throw bad(what + " must be an object");
        }
        return (Map<?, ?>) o;
    }

    private static List<?> list(Object o, String what) {
        if (!(o instanceof List)) {
            throw bad(what + " must be an array");
        }
        return (List<?>) o;
    }

    private static String str(Object o, String what) {
        if (!(o instanceof String)) {
            throw bad(what + " must be a string");
        }
        return (String) o;
    }

    private static double num(Object o) {
        if (!(o instanceof Number)) {
            throw bad("expected a number, got " + o);
        }
        return ((Number) o).doubleValue();
    }

    private static IllegalStateException bad(String message) {
        return new IllegalStateException("bad bus data file: " + message);
    }
}
