/*
 * Cities response: two codes and a city list, each possibly null.
 */
package com.calviria.metro.data.net.response.rtbus

data class City(val error_code: String?, val return_code: String?, val returl_list: List<CityList>?)
