/*
 * Status codes plus the list of nearby stations, each one a PtnearList.
 */
package com.calviria.metro.data.net.response.rtbus.ptnear

data class PtnearRes(val error_code: String?, val return_code: String?, val returl_list: List<PtnearList>?)
