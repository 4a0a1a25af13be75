/*
 * Shared by BusAmapViewModel and RealtimeBusFetcher. It fills a fixed form of optype, user, city,
 * line and key fields, posts it, reads the body once and decodes it with the injected Moshi.
 */
package com.calviria.metro.module.amapbus

import com.ahzy.base.util.CodesUtils
import com.calviria.metro.data.net.response.rtbus.RtBus
import com.squareup.moshi.Moshi
import http.BusApiService
import org.koin.java.KoinJavaComponent

// Posts the line-detail query (stations and buses of one direction) and parses the reply; null on any failure.
suspend fun lineDetailRequest(cityid: String?, lineid: String?): RtBus? {
    val params = LinkedHashMap<String, String>()
    params["optype"] = "rtbus"
    params["uname"] = "api_user@mail.example"
    // Null ids are sent as empty strings rather than left out, so the form always has the same
    // keys.
    params["cityid"] = cityid.orEmpty()
    params["lineid"] = lineid.orEmpty()
    params["keySecret"] = CodesUtils.encode("api_user@mail.exampleYOUR_API_SECRETrtbus")
    // Resolved outside runCatching, so a failed Moshi lookup throws instead of giving null.
    val moshi = KoinJavaComponent.inject<Moshi>(Moshi::class.java).value
    return runCatching {
        val service = KoinJavaComponent.inject<BusApiService>(BusApiService::class.java).value
        val response = service.post("https://api.wxbus163.cn/z_busapi/BusApi.php", params, LinkedHashMap())
        val body = response.body()?.string()
            ?: throw Throwable("httpCode: ${response.code()}, httpMessage: ${response.message()}, response body is null")
        moshi.adapter(RtBus::class.java).fromJson(body)!!
    }.getOrNull()
}
