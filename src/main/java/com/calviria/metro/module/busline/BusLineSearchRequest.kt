/*
 * Builds a form for the "luxian" line search from the current city id and the keywords, posts it
 * through the BusApiService provided by Koin, and parses the reply body into LuXianRes with the
 * Moshi instance provided by Koin.
 */
package com.calviria.metro.module.busline

import com.ahzy.base.util.CodesUtils
import com.ahzy.common.util.SimpleHttpUtil.SimpleRequestMethod
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianRes
import com.squareup.moshi.Moshi

import org.koin.java.KoinJavaComponent

import http.BusApiService

// Posts the line search to the bus API and parses the reply; null on any failure.
suspend fun BusLineViewModel.busLineSearchRequest(searchKeyWords: String): LuXianRes? {
    val keySecret = CodesUtils.encode("api_user@mail.exampleYOUR_API_SECRETluxian")
    val url = "https://api.wxbus163.cn/z_busapi/BusApi.php"
    val method = SimpleRequestMethod.Post
    val headers = LinkedHashMap<String, String>()
    val params = LinkedHashMap<String, Any>()
    params["optype"] = "luxian"
    params["uname"] = "api_user@mail.example"
    // cityid is asserted non-null before the request, outside runCatching, so a missing city id
    // throws to the caller instead of giving null.
    params["cityid"] = cityList.cityid!!
    params["keywords"] = searchKeyWords
    params["keySecret"] = keySecret
    val moshi = KoinJavaComponent.inject<Moshi>(Moshi::class.java).value
    return runCatching {
        val service = KoinJavaComponent.inject<BusApiService>(BusApiService::class.java).value
        // Every value is turned into a string because the service takes a string map.
        val stringParams = params.mapValues { it.value.toString() }
        val response = if (method == SimpleRequestMethod.Get) {
            service.get(url, stringParams, headers)
        } else {
            service.post(url, stringParams, headers)
        }
        val code = response.code()
        val message = response.message()
        // A missing body throws with the HTTP code and message, and runCatching turns that into
        // null.
        val body = response.body()?.string()
            ?: throw Throwable("httpCode: $code, httpMessage: $message, response body is null")
        // A JSON literal null also throws through the assertion, so it gives null as well.
        moshi.adapter(LuXianRes::class.java).fromJson(body)!!
    }.getOrNull()
}
