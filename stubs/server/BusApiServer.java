// Stand-in for the bus web API and the live-weather service (neither is reachable here): a local
// HTTP server that answers the app's requests from the data in busapi-data.json.
package server;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BusApiServer {

    public static final String BUS_API_PATH = "/z_busapi/BusApi.php";
    public static final String WEATHER_PATH = "/v3/weather/weatherInfo";
    static final Path DEFAULT_DATA_FILE = Path.of("stubs", "server", "busapi-data.json");
    static final double NEAR_METRES = 1000;
    private static final double EARTH_RADIUS_METRES = 6371000;

    private final HttpServer http;
    private final ExecutorService executor;
    private final BusData data;
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);

    /** A request the API refuses; the message becomes return_code. */
    private static final class BadRequest extends Exception {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    private BusApiServer(BusData data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        // Daemon threads, so that a test that forgets stop() still lets its JVM exit.
        executor = Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, "bus-api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext(BUS_API_PATH, this::handleBusApi);
        http.createContext(WEATHER_PATH, this::handleWeather);
        http.createContext("/", ex -> reply(ex, 404, answer("404", "未知的接口")));
    }

    public static BusApiServer start(Path dataFile) throws IOException {
        BusApiServer server = new BusApiServer(BusData.load(dataFile));
        server.http.start();
        return server;
    }

    public static BusApiServer start() throws IOException {
        return start(DEFAULT_DATA_FILE);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        BusApiServer server = args.length > 0 ? start(Path.of(args[0])) : start();
        System.out.println(server.url());
        new CountDownLatch(1).await();
    }

    private void handleBusApi(HttpExchange ex) throws IOException {
        Map<String, Object> body;
        try {
            body = busApi(params(ex));
        } catch (BadRequest e) {
            body = answer("1", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, answer("500", "服务器内部错误"));
            return;
        }
        // Refusals still go out as 200: the app reads error_code only from a 2xx body.
        reply(ex, 200, body);
    }

    private Map<String, Object> busApi(Map<String, String> p) throws BadRequest {
        String optype = required(p, "optype");
        switch (optype) {
            case "city":
                return city();
            case "ptnear":
                return ptnear(coordinate(p, "xylat", 90), coordinate(p, "xylng", 180));
            case "luxian":
                return luxian(city(p), required(p, "keywords"));
            case "rtbus":
                return rtbus(city(p), required(p, "lineid"));
            default:
                throw new BadRequest("未知的请求类型");
        }
    }

    private Map<String, Object> city() {
        List<Object> list = new ArrayList<>();
        for (BusData.City c : data.cities) {
            list.add(obj("cityid", c.id, "city", c.name));
        }
        return ok(list);
    }

    private Map<String, Object> ptnear(double lat, double lng) {
        record Near(double metres, Map<String, Object> entry) { }
        List<Near> near = new ArrayList<>();
        for (BusData.City c : data.cities) {
            for (Map.Entry<String, double[]> s : c.stations.entrySet()) {
                double d = haversine(lat, lng, s.getValue()[0], s.getValue()[1]);
                if (d > NEAR_METRES) {
                    continue;
                }
                // A line is listed once even though both of its directions stop here.
                Set<String> lines = new LinkedHashSet<>();
                for (BusData.Line line : c.lines) {
                    if (line.stations.contains(s.getKey())) {
                        lines.add(line.name);
                    }
                }
                near.add(new Near(d, obj("title", s.getKey(),
                        "buslist", new ArrayList<>(lines), "distance", String.valueOf(Math.round(d)))));
            }
        }
        // Stable sort: equal distances keep data-file order.
        near.sort(Comparator.comparingDouble(Near::metres));
        List<Object> list = new ArrayList<>();
        for (Near n : near) {
            list.add(n.entry());
        }
        return ok(list);
    }

    private Map<String, Object> luxian(BusData.City c, String keywords) {
        List<Object> list = new ArrayList<>();
        for (BusData.Line line : c.lines) {
            if (!line.name.contains(keywords)) {
                continue;
            }
            for (int d = 0; d < 2; d++) {
                list.add(lineinfo(new BusData.Direction(line, d)));
            }
        }
        return ok(list);
    }

    private Map<String, Object> rtbus(BusData.City c, String lineid) throws BadRequest {
        BusData.Direction dir = c.direction(lineid);
        if (dir == null) {
            throw new BadRequest("未知的线路");
        }
        List<Object> stations = new ArrayList<>();
        for (String name : dir.stations()) {
            double[] pos = c.stations.get(name);
            stations.add(obj("bus_staname", name, "lng_lat", plain(pos[1]) + ";" + plain(pos[0])));
        }
        List<Object> buses = new ArrayList<>();
        for (Map.Entry<String, Integer> b : dir.buses().entrySet()) {
            buses.add(obj("busid", b.getKey(), "dis_stat", b.getValue()));
        }
        return ok(obj("lineinfo", lineinfo(dir), "stations", stations, "buses", buses));
    }

    private static Map<String, Object> lineinfo(BusData.Direction dir) {
        List<String> stations = dir.stations();
        return obj("lineid", dir.lineid(), "other_lineid", dir.otherLineid(),
                "bus_staname", dir.line.name,
                "sta_sta", stations.get(0), "end_sta", stations.get(stations.size() - 1));
    }

    private void handleWeather(HttpExchange ex) throws IOException {
        Map<String, Object> body;
        try {
            // Only city is read here. The key that the live-weather service requires is never
            // checked, so a request with any key, or with none, still gets an answer.
            body = weather(params(ex).get("city"));
        } catch (BadRequest e) {
            body = null;
        }
        if (body == null) {
            body = obj("status", "0", "info", "INVALID_PARAMS", "lives", new ArrayList<>());
        }
        reply(ex, 200, body);
    }

    private Map<String, Object> weather(String name) {
        if (name == null) {
            return null;
        }
        // A located city usually carries the 市 suffix that the city list leaves off.
        String bare = name.trim();
        if (bare.endsWith("市")) {
            bare = bare.substring(0, bare.length() - 1);
        }
        for (BusData.City c : data.cities) {
            if (c.name.equals(bare)) {
                Map<String, Object> live = new LinkedHashMap<>();
                live.put("city", c.name);
                live.putAll(c.weather);
                List<Object> lives = new ArrayList<>();
                lives.add(live);
                // This always answers with lives. The live-weather service answers with forecasts
                // instead when extensions=all is asked for.
                return obj("status", "1", "info", "OK", "lives", lives);
            }
        }
        return null;
    }

    private BusData.City city(Map<String, String> p) throws BadRequest {
        BusData.City c = data.city(required(p, "cityid"));
        if (c == null) {
            throw new BadRequest("未知的城市");
        }
        return c;
    }

    private static String required(Map<String, String> p, String name) throws BadRequest {
        String v = p.get(name);
        if (v == null) {
            throw new BadRequest("缺少参数" + name);
        }
        return v;
    }

    private static double coordinate(Map<String, String> p, String name, double limit) throws BadRequest {
        String v = required(p, name).trim();
        double d;
        try {
            d = Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new BadRequest("参数" + name + "不是有效的数字");
        }
        // parseDouble also takes "NaN" and "Infinity", which are no place.
        if (!Double.isFinite(d) || Math.abs(d) > limit) {
            throw new BadRequest("参数" + name + "超出范围");
        }
        return d;
    }

    static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Query string and form body together; a body field wins over a query field of the same name. */
    private static Map<String, String> params(HttpExchange ex) throws IOException, BadRequest {
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        decodeForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void decodeForm(String form, Map<String, String> into) throws BadRequest {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                        URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new BadRequest("请求格式错误");
            }
        }
    }

    private static Map<String, Object> ok(Object list) {
        Map<String, Object> m = answer("0", "ok");
        m.put("returl_list", list);
        return m;
    }

    private static Map<String, Object> answer(String errorCode, String returnCode) {
        return obj("error_code", errorCode, "return_code", returnCode);
    }

    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    // Keeps the data file's digits: no exponent, no trailing zeros added.
    private static String plain(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    private void reply(HttpExchange ex, int status, Map<String, Object> body) throws IOException {
        byte[] bytes = json.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
