/*
 * Builds a multipart form with the folder, the type as text and the file, posts it to the base url
 * plus file/upload, and parses the JSON answer. callback.onSubscribe is called before the request
 * starts. The blocking call runs inside fromCallable, on the threads HttpManager.rxUd sets, and
 * its result ends in onSuccess or onError.
 */
package com.draneria.jbzy.doctor.home.service

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.draneria.base.entity.BaseEntity2
import com.draneria.network.HttpManager
import com.google.gson.reflect.TypeToken
import com.ylean.home_export.entity.OSSEntity
import com.ylean.home_export.service.OSSService
import io.reactivex.rxjava3.core.Observable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * Uploads to the backend's file/upload path; the callback gets the stored file's key and URL.
 */
class OSSServiceImpl : OSSService {

    /**
     * Nothing to prepare: each upload reads the base url and the client from HttpManager.
     */
    override fun init(context: Context) {}

    override fun upload(file: File, dir: String, type: Int, callback: OSSService.Callback) {
        val manager = HttpManager.getInstance()
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("dir", dir)
            .addFormDataPart("type", type.toString())
            .addFormDataPart("file", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        val request = Request.Builder().url(manager.url + "file/upload").post(body).build()
        callback.onSubscribe()
        Observable.fromCallable {
            // use closes the response. A null body throws here and ends in onError.
            manager.client.newCall(request).execute().use { it.body!!.string() }
        }.compose(HttpManager.rxUd()).subscribe({
            val answer = GsonUtils.fromJson<BaseEntity2<OSSEntity>>(it, object : TypeToken<BaseEntity2<OSSEntity>>() {}.type)
            val entity = answer.data
            // Success needs code 200 and non-null data. Otherwise the server's message, or 上传失败
            // when it has none, goes to onError.
            if (answer.code == 200 && entity != null) callback.onSuccess(entity)
            else callback.onError(answer.message ?: "上传失败")
        }, { callback.onError(it.message ?: "上传失败") })
    }
}
