/*
 * Declares two Retrofit calls whose path is given per call through @Url, so one service reaches
 * any endpoint. Each call returns the undecoded body as an RxJava Observable and leaves parsing to
 * the caller.
 */
package com.draneria.network.api

import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Requests to any backend path, answered with the raw body.
 */
interface RequestApi {
    @GET
    fun get(@Url url: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<ResponseBody>

    @POST
    fun post(@Url url: String, @Body body: RequestBody, @HeaderMap headers: Map<String, String>): Observable<ResponseBody>
}
