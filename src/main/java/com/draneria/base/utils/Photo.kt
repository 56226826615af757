package com.draneria.base.utils

import android.app.Activity
import com.draneria.image_glide.GlideEngine
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import java.io.File

/**
 * Opens the picture picker (with its camera) for up to maxSelectNum media of chooseMode
 * (PictureMimeType: 1 images, 2 videos); the picked media go to listener.
 */
fun takePhoto(
    activity: Activity,
    maxSelectNum: Int,
    listener: OnResultCallbackListener<LocalMedia>,
    selected: List<LocalMedia>?,
    isCrop: Boolean,
    isCircleCrop: Boolean,
    chooseMode: Int
) {
    PictureSelector.create(activity)
        .openGallery(chooseMode)
        .imageEngine(GlideEngine)
        .maxSelectNum(maxSelectNum)
        .selectionMode(if (maxSelectNum > 1) PictureConfig.MULTIPLE else PictureConfig.SINGLE)
        .isEnableCrop(isCrop)
        .circleDimmedLayer(isCircleCrop)
        .selectionData(selected.orEmpty())
        .forResult(listener)
}

/**
 * The picked file on this device.
 */
fun LocalMedia.pathToFile(): File = File(realPath ?: androidQToPath ?: path)
