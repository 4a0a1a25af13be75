/*
 * Posts a city-list request to the bus API and parses the reply into a City with Moshi, taking
 * both the HTTP service and Moshi from Koin. Every failure is swallowed by runCatching, whether it
 * is a network error, a null body or JSON that yields null, so the caller only ever sees null.
 */
package com.calviria.metro.module.home

import com.ahzy.common.util.SimpleHttpUtil
import com.calviria.metro.data.net.response.rtbus.City
import com.squareup.moshi.Moshi
import http.BusApiService
import org.koin.java.KoinJavaComponent

class FetchCityListLambda {

    suspend operator fun invoke(): City? {
        val url = "https://api.wxbus163.cn/z_busapi/BusApi.php"
        val method = SimpleHttpUtil.SimpleRequestMethod.Post
        val headers = LinkedHashMap<String, String>()
        val params = LinkedHashMap<String, Any>()
        params["optype"] = "city"
        params["uname"] = "user@mail.example"
        val moshi = KoinJavaComponent.inject<Moshi>(Moshi::class.java).value

        return runCatching {
            val res = if (method == SimpleHttpUtil.SimpleRequestMethod.Get) {
                val service = KoinJavaComponent.inject<BusApiService>(BusApiService::class.java).value
                service.get(url, params.mapValues { it.value.toString() }, headers)
            } else {
                val service = KoinJavaComponent.inject<BusApiService>(BusApiService::class.java).value
                service.post(url, params.mapValues { it.value.toString() }, headers)
            }
            // The HTTP code and message are read first so that a null body can be reported with
            // them, though runCatching still discards that exception.
            val code = res.code()
            val message = res.message()
            val body = res.body()?.string()
                ?: throw Throwable("httpCode: $code, httpMessage: $message, response body is null")

            // fromJson can return null for a JSON null literal, and checkNotNull turns that into a
            // failure, so it also ends as null.
            checkNotNull(moshi.adapter(City::class.java).fromJson(body))
        }.getOrNull()
    }
}
