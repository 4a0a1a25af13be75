// Stand-in for the map SDK's weather search result (the SDK is not served here): the query and
// the live report, which is null when the service found nothing for the city.
package weatherresult;

import weather.WeatherCallback;

/**
 * Pairs the query that was run with its first live report, which may be null; both are fixed at
 * construction.
 */
public class WeatherResult {

    private final WeatherCallback query;
    private final LiveResult liveResult;

    public WeatherResult(WeatherCallback query, LiveResult liveResult) {
        this.query = query;
        this.liveResult = liveResult;
    }

    public WeatherCallback getQuery() {
        return query;
    }

    public LiveResult getLiveResult() {
        return liveResult;
    }

    /** One live report; every field is the service's text as sent, never null. */
    public static class LiveResult {
        private final String city;
        private final String weather;
        private final String temperature;
        private final String windDirection;
        private final String windPower;
        private final String humidity;
        private final String reportTime;

        public LiveResult(String city, String weather, String temperature, String windDirection,
                String windPower, String humidity, String reportTime) {
            this.city = city;
            this.weather = weather;
            this.temperature = temperature;
            this.windDirection = windDirection;
            this.windPower = windPower;
            this.humidity = humidity;
            this.reportTime = reportTime;
        }

        public String getCity() {
            return city;
        }

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public String getWindPower() {
            return windPower;
        }

        public String getHumidity() {
            return humidity;
        }

        /** "yyyy-MM-dd HH:mm:ss", as the app parses it. */
        public String getReportTime() {
            return reportTime;
        }
    }
}
