/*
 * Retrofit declarations for the home module's recipe endpoints. Each argument fills its path
 * segment, and each call returns an Observable of the answer.
 */
package com.draneria.jbzy.doctor.home.api

import com.draneria.base.entity.BaseEntity2
import com.draneria.jbzy.doctor.home.entity.RecipeEntity
import com.draneria.jbzy.doctor.home.entity.TemplateUpdateEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path

interface ApiHome {
    @GET("hospital/doctor/pres/templateUpload/{id}")
    fun templateUpload(@Path("id") id: String): Observable<BaseEntity2<TemplateUpdateEntity>>

    /**
     * Returns the raw body, so the caller parses code, message and data itself.
     */
    @GET("hospital/doctor/pres/getPrIdByOrderId/{orderId}")
    fun getPrIdByOrderId(@Path("orderId") orderId: String): Observable<ResponseBody>

    @GET("hospital/doctor/pres/info/{id}")
    fun getRecipeInfo(@Path("id") recipeId: String): Observable<BaseEntity2<RecipeEntity>>
}
