/*
 * Reply to the line-name search; callers treat error_code "0" as success.
 */
package com.calviria.metro.data.net.response.rtbus.luxian

data class LuXianRes(val error_code: String?, val return_code: String?, val returl_list: List<LuXianBusRes>?)
