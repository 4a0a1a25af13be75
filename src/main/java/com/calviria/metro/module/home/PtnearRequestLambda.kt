/*
 * Asks the bus API for stops near a given map coordinate and parses the reply into a PtnearRes
 * with Moshi. The request is built as a string map of operation type, user name, latitude,
 * longitude and an encoded key, then posted through the Koin-provided BusApiService. Any failure
 * comes back as null, which PtnearResultLambda treats like an error reply.
 */
package com.calviria.metro.module.home

import com.ahzy.base.util.CodesUtils
import com.ahzy.common.util.SimpleHttpUtil
import com.amap.api.maps.model.LatLng
import com.calviria.metro.data.net.response.rtbus.ptnear.PtnearRes
import com.squareup.moshi.Moshi
import http.BusApiService
import org.koin.java.KoinJavaComponent

class PtnearRequestLambda(
    private val latLng: LatLng
) {

    suspend operator fun invoke(): PtnearRes? {

        // The value sent as keySecret is CodesUtils.encode applied to a fixed string, and it is
        // recomputed on every call.
        val key = CodesUtils.encode("user@mail.exampleYOUR_API_KEYptnear")
        val url = "https://api.wxbus163.cn/z_busapi/BusApi.php"
        val method = SimpleHttpUtil.SimpleRequestMethod.Post
        val headers = LinkedHashMap<String, String>()
        val requestBody = LinkedHashMap<String, Any>()
        requestBody["optype"] = "ptnear"
        requestBody["uname"] = "user@mail.example"
        // Coordinates are sent as decimal strings from Double.toString, for example 31.23 becomes
        // "31.23".
        requestBody["xylat"] = latLng.latitude.toString()
        requestBody["xylng"] = latLng.longitude.toString()
        requestBody["keySecret"] = key
        val moshi = KoinJavaComponent.inject<Moshi>(Moshi::class.java).value

        return runCatching {
            val res = if (method == SimpleHttpUtil.SimpleRequestMethod.Get) {
                val service = KoinJavaComponent.inject<BusApiService>(BusApiService::class.java).value
                service.get(url, requestBody.mapValues { it.value.toString() }, headers)
            } else {
                val service = KoinJavaComponent.inject<BusApiService>(BusApiService::class.java).value
                service.post(url, requestBody.mapValues { it.value.toString() }, headers)
            }
            val code = res.code()
            val message = res.message()
            val body = res.body()?.string()
                ?: throw Throwable("httpCode: $code, httpMessage: $message, response body is null")

            checkNotNull(moshi.adapter(PtnearRes::class.java).fromJson(body))
        }.getOrNull()
    }
}
