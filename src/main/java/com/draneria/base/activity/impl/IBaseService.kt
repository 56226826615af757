package com.draneria.base.activity.impl

import com.draneria.base.entity.BaseEntity
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.GET
import retrofit2.http.Path

interface IBaseService {
    /**
     * data is "true" once the prescription's signing page has been signed.
     */
    @GET("hospital/doctor/pres/isSign/{id}")
    fun isSign(@Path("id") id: String): Observable<BaseEntity>
}
