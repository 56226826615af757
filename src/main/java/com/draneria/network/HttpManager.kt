/*
 * Builds one Retrofit client over OkHttp for the backend at baseUrl and hands out typed service
 * proxies from it. getInstance keeps a single cached HttpManager and rebuilds it whenever baseUrl
 * no longer matches the URL the cached one was made with. rxUd is the transformer callers compose
 * onto a service observable so that the request runs on the IO scheduler and its result is
 * delivered on the main thread.
 */
package com.draneria.network

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit over OkHttp against the backend at baseUrl, which the Application sets from its setting.
 */
class HttpManager private constructor(val url: String) {

    /**
     * A connection that takes over 10 seconds fails, and so does a read that waits more than 20
     * seconds for data.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    private val retrofit = Retrofit.Builder()
        .baseUrl(url)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    fun <T> instanceRetrofit(service: Class<T>): T = retrofit.create(service)

    companion object {
        var baseUrl = "http://127.0.0.1:8080/"

        private var instance: HttpManager? = null

        // Compares by URL: after baseUrl is changed, the next call builds and caches a new
        // manager, while proxies made earlier keep the old URL.
        @JvmStatic
        fun getInstance(): HttpManager =
            instance?.takeIf { it.url == baseUrl } ?: HttpManager(baseUrl).also { instance = it }

        /**
         * Requests run on the IO threads and answer on the main thread.
         */
        @JvmStatic
        fun <T : Any> rxUd(): ObservableTransformer<T, T> = ObservableTransformer {
            it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
