// Stand-in for the map SDK's weather query (the SDK is not served here): which city to ask
// about and which kind of report.
package weather;

/**
 * Holds a city name and a report type, both fixed at construction.
 */
public class WeatherCallback {

    /** Live conditions, the only kind the app asks for. */
    public static final int TYPE_LIVE = 1;

    private final String city;
    private final int type;

    public WeatherCallback(String city, int type) {
        this.city = city;
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public int getType() {
        return type;
    }
}
