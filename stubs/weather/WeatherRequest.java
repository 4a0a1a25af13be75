// Stand-in for the map SDK's asynchronous weather search (the SDK is not served here): asks the
// live-weather web service over HTTP, pointed at the local stand-in server by the metro.server
// property, and reports back on the main thread as the SDK does.
package weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import weatherresult.WeatherResult;

/**
 * Runs one weather query on a daemon worker thread. search builds the GET address from endpoint
 * and the query's city, get fetches the body, and live picks the first live report from it. The
 * listener then receives the result and a code on the main looper. The listener and query are
 * captured when execute is called.
 */
public class WeatherRequest {

    public interface OnWeatherResultListener {
        void onWeatherResult(WeatherResult result, int code);
    }

    public static final int CODE_SUCCESS = 1000;
    // The SDK's codes for a failed connection, an unreadable answer and a missing query.
    public static final int CODE_CONNECTION_FAILED = 1806;
    public static final int CODE_PARSE_FAILED = 1801;
    public static final int CODE_INVALID_PARAMS = 1901;

    static final String REAL_URL = "https://restapi.amap.com/v3/weather/weatherInfo";
    static final String PATH = "/v3/weather/weatherInfo";
    private static final int TIMEOUT_MS = 10_000;

    private OnWeatherResultListener listener;
    private WeatherCallback query;

    // The context is taken for the SDK's signature; plain HTTP needs none.
    public WeatherRequest(Context context) {
    }

    public void setOnWeatherResultListener(OnWeatherResultListener listener) {
        this.listener = listener;
    }

    public void setCallback(WeatherCallback query) {
        this.query = query;
    }

    public WeatherCallback getCallback() {
        return query;
    }

    /** Runs the search off the main thread; the listener hears once, on the main thread. */
    public void execute() {
        OnWeatherResultListener target = listener;
        WeatherCallback q = query;
        Thread worker = new Thread(() -> {
            WeatherResult[] result = new WeatherResult[1];
            int code = search(q, result);
            if (target != null) {
                new Handler(Looper.getMainLooper()).post(() -> target.onWeatherResult(result[0], code));
            }
        }, "weather-request");
        worker.setDaemon(true);
        worker.start();
    }

    static String endpoint() {
        String server = System.getProperty("metro.server");
        return server == null || server.isEmpty() ? REAL_URL : server + PATH;
    }

    private static int search(WeatherCallback q, WeatherResult[] out) {
        if (q == null) {
            return CODE_INVALID_PARAMS;
        }
        String city = q.getCity() == null ? "" : q.getCity();
        String body;
        try {
            // Only the city goes into the request. The query's type is never sent or checked, so
            // every answer is read as a live report.
            body = get(endpoint() + "?city=" + URLEncoder.encode(city, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return CODE_CONNECTION_FAILED;
        }
        try {
            out[0] = new WeatherResult(q, live(body));
            return CODE_SUCCESS;
        } catch (IOException | RuntimeException e) {
            return CODE_PARSE_FAILED;
        }
    }

    private static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int status = conn.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    /** The first live report, or null when the service answered that it has none. */
    private static WeatherResult.LiveResult live(String body) throws IOException {
        Object root = new Moshi.Builder().build().adapter(Object.class).fromJson(body);
        if (!(root instanceof Map)) {
            throw new IOException("not a JSON object");
        }
        Map<?, ?> answer = (Map<?, ?>) root;
        if (!"1".equals(answer.get("status"))) {
            return null;
        }
        Object lives = answer.get("lives");
        if (!(lives instanceof List) || ((List<?>) lives).isEmpty()) {
            return null;
        }
        Object first = ((List<?>) lives).get(0);
        if (!(first instanceof Map)) {
            throw new IOException("a live report is not a JSON object");
        }
        Map<?, ?> m = (Map<?, ?>) first;
        return new WeatherResult.LiveResult(text(m, "city"), text(m, "weather"),
                text(m, "temperature"), text(m, "winddirection"), text(m, "windpower"),
                text(m, "humidity"), text(m, "reporttime"));
    }

    // The app reads these without null checks, so a missing field becomes "".
    private static String text(Map<?, ?> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }
}
