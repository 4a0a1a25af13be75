// Stand-in for the AMap MyLocationStyle (map SDK not served): only used as a field type, so it is empty.
package com.amap.api.maps.model;

/**
 * Empty, unlike AMap's MyLocationStyle, which sets how the user's location is shown.
 */
public final class MyLocationStyle {
}
