package com.ylean.home_export.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.ylean.home_export.entity.OSSEntity
import java.io.File

/**
 * Uploads files to the app's file store; found through ARouter by its type.
 */
interface OSSService : IProvider {

    /**
     * Uploads file into the folder dir; type 1 is a picture, 2 a video.
     */
    fun upload(file: File, dir: String, type: Int, callback: Callback)

    interface Callback {
        fun onSubscribe() {}

        fun onSuccess(entity: OSSEntity)

        fun onError(error: String)
    }
}
