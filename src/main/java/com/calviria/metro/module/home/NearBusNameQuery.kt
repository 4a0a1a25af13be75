/*
 * Sends a luxian search keyed by the row's bus name and the adapter's current city, and decodes
 * the reply into LuXianRes. RealtimeBusFetcher takes this result and keeps only the exact name
 * matches.
 */
package com.calviria.metro.module.home

import com.ahzy.base.util.CodesUtils
import com.calviria.metro.data.net.response.rtbus.luxian.LuXianRes
import com.squareup.moshi.Moshi
import http.BusApiService
import org.koin.java.KoinJavaComponent

/**
 * Looks the row's line up by its name in the current city; null on any failure.
 */
class NearBusNameQuery(
    private val adapter: HomeLocationedFragment.NearBusNameAdapter,
    private val busName: String
) {

    /**
     * An operator invoke, so callers run it as query(); the city id is read from the adapter at
     * call time, not at construction.
     */
    suspend operator fun invoke(): LuXianRes? {
        val params = LinkedHashMap<String, String>()
        params["optype"] = "luxian"
        params["uname"] = "api_user@mail.example"
        params["cityid"] = adapter.cityModel.cityid
        params["keywords"] = busName
        params["keySecret"] = CodesUtils.encode("api_user@mail.exampleYOUR_API_SECRETluxian")
        val moshi = KoinJavaComponent.inject<Moshi>(Moshi::class.java).value
        return runCatching {
            val service = KoinJavaComponent.inject<BusApiService>(BusApiService::class.java).value
            val res = service.post("https://api.wxbus163.cn/z_busapi/BusApi.php", params, LinkedHashMap())
            val body = res.body()?.string()
                ?: throw Throwable("httpCode: ${res.code()}, httpMessage: ${res.message()}, response body is null")
            // checkNotNull turns a JSON null body into an exception, and runCatching maps that
            // exception to null.
            checkNotNull(moshi.adapter(LuXianRes::class.java).fromJson(body))
        }.getOrNull()
    }
}
