/*
 * Estimates travel minutes; for example, 5 stations at factor 1.5 give 5 × 2 × 1.5 = 15.0.
 */
package bustime

object BusTimeUtil {

    /** Minutes a bus needs to cover the given number of stations, at about two minutes a station. */
    @JvmStatic
    fun estimateTime(stations: Int, factor: Double): Double = stations * 2 * factor
}
