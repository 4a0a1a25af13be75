/*
 * Starts Koin with one module that wires a shared JSON parser, HTTP client and bus API service,
 * plus the view models that screens request. The API service is built on the module's own client,
 * so the server override below applies to every API call.
 */
package com.calviria.metro

import android.app.Application
import android.os.Bundle
import com.calviria.metro.module.amapbus.BusAmapViewModel
import com.calviria.metro.module.busline.BusLineViewModel
import com.calviria.metro.module.city.CityListViewModel
import com.calviria.metro.module.home.HomeLocationedViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import http.BusApiService
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import retrofit2.Retrofit

class MetroApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // A test host may have started Koin already.
        if (GlobalContext.getOrNull() == null) {
            startKoin {
                androidContext(this@MetroApplication)
                modules(appModule)
            }
        }
    }

    companion object {
        /**
         * Each single entry is built once, on first request; each viewModel entry gives every
         * owner its own instance.
         */
        val appModule = module {
            single { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
            single { httpClient() }
            single {
                Retrofit.Builder().baseUrl("http://api.wxbus163.cn/").client(get()).build()
                    .create(BusApiService::class.java)
            }
            viewModel { HomeLocationedViewModel(get()) }
            viewModel { CityListViewModel(get()) }
            // These two take a Bundle parameter, so callers must supply one when they ask for
            // them.
            viewModel { (bundle: Bundle) -> BusLineViewModel(get(), bundle) }
            viewModel { (bundle: Bundle) -> BusAmapViewModel(get(), bundle) }
        }

        /**
         * The system property metro.server (e.g. http://127.0.0.1:8080) sends every request to
         * that server instead, keeping the path; without it the requests go to their own hosts.
         */
        fun httpClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            // Read once, when the client is built; changing the property later does not affect
            // that client.
            val server = System.getProperty("metro.server")
            if (!server.isNullOrEmpty()) {
                // toHttpUrl throws on text that is not an http or https URL, which fails client
                // creation.
                val target = server.toHttpUrl()
                builder.addInterceptor { chain ->
                    val url = chain.request().url.newBuilder()
                        .scheme(target.scheme).host(target.host).port(target.port).build()
                    chain.proceed(chain.request().newBuilder().url(url).build())
                }
            }
            return builder.build()
        }
    }
}
