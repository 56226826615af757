package com.draneria.image_glide

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.draneria.network.HttpManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

object GlideUtil {
    /**
     * Loads url into view, cropped to fill it, with corners of _radius pixels.
     */
    fun loadImageCircle(view: ImageView, url: String?, _radius: Int) {
        Glide.with(view).load(address(url)).transform(CenterCrop(), RoundedCorners(_radius.coerceAtLeast(1))).into(view)
    }

    /**
     * The address to load url from: a url without a scheme is a key of the app's file store.
     */
    fun address(url: String?): String? =
        if (url == null || url.contains("://")) url else HttpManager.getInstance().url + "file/" + url
}

/**
 * Loads the picture picker's images with Glide.
 */
object GlideEngine : ImageEngine {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(
        context: Context, url: String, imageView: ImageView,
        longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?
    ) = loadImage(context, url, imageView)

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) = loadImage(context, url, imageView)
}
