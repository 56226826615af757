package com.draneria.jbzy.doctor.home.presenter

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.draneria.base.http.response
import com.draneria.base.utils.pathToFile
import com.draneria.base.utils.takePhoto
import com.draneria.jbzy.doctor.home.contract.ArticlePublishContract
import com.draneria.jbzy.doctor.home.entity.ArticleEntity
import com.draneria.jbzy.doctor.home.entity.SelectImgEntity
import com.draneria.jbzy.doctor.home.model.ArticlePublishModel
import com.draneria.mvp.BaseMVPPresenter
import com.draneria.network.HttpManager
import com.draneria.network.api.RequestApi
import com.draneria.network.utils.RetrofitUtils
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.ylean.home_export.entity.OSSEntity
import com.ylean.home_export.service.OSSService
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ArticlePublishPresenter : BaseMVPPresenter<ArticlePublishContract.View, ArticlePublishContract.Model>() {

    private val compositeDisposable = CompositeDisposable()

    override fun createModel(): ArticlePublishContract.Model = ArticlePublishModel()

    /** Loads the article being edited; an empty id is a new article, with nothing to load. */
    fun articleInfo(articleId: String) {
        if (articleId.isEmpty()) return
        HttpManager.getInstance().instanceRetrofit(RequestApi::class.java)
            .get("article/info/$articleId", emptyMap())
            .compose(HttpManager.rxUd())
            .subscribe(response(ArticleEntity::class.java, view, compositeDisposable, loading = true) { view.articleInfoSuccess(it) })
    }

    /** Publishes the article, or with isDraft 1 saves it as a draft. */
    fun publish(entity: ArticleEntity) {
        val published = response(String::class.java, view, compositeDisposable, loading = true, onList = { view.success() }) { view.success() }
        RetrofitUtils.getInstance().post("article/publish", published) {
            // Put by name: isDraft's getter is isDraft(), which bean readers skip for an Int.
            put("id", entity.id.orEmpty())
            put("name", entity.name.orEmpty())
            put("cateId", entity.cateId.orEmpty())
            put("content", entity.content.orEmpty())
            put("imgUrl", entity.imgUrl.orEmpty())
            put("topUrl", entity.topUrl)
            put("type", entity.type?.takeIf { it > 0 } ?: 1) // the lone plus's 0: no file, sent as pictures
            put("isDraft", entity.isDraft)
        }
    }

    /** Picks one picture and uploads it as the cover. */
    fun selectCover() {
        pick(1, PictureMimeType.ofImage()) { view.selectCoverSuccess(it) }
    }

    /**
     * Picks up to max content pictures, or one video while the grid holds only the plus (type 0),
     * and uploads them all before they reach the view.
     */
    fun selectImg(type: Int, max: Int) {
        pick(max, if (type == 0) PictureMimeType.ofAll() else PictureMimeType.ofImage()) { view.selectContentImgSuccess(it) }
    }

    /**
     * Opens the picker, then uploads each picked file into the "article" folder. Once every upload
     * has answered, the uploaded ones go to done in the order picked (nothing when none was); a
     * picked video is uploaded alone. A failed upload is reported to the view.
     */
    private fun pick(max: Int, chooseMode: Int, done: (MutableList<SelectImgEntity>) -> Unit) {
        takePhoto(view as Activity, maxSelectNum = max, listener = object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>) {
                val video = result.firstOrNull { PictureMimeType.isHasVideo(it.mimeType) }
                val files = if (video != null) listOf(video) else result
                if (files.isEmpty()) return
                val uploaded = arrayOfNulls<SelectImgEntity>(files.size)
                var answered = 0
                val service = ARouter.getInstance().navigation(OSSService::class.java)
                view.beforeNetwork("上传中...")
                files.forEachIndexed { index, media ->
                    val fileType = if (media == video) 2 else 1
                    service.upload(media.pathToFile(), "article", fileType, object : OSSService.Callback {
                        override fun onSuccess(entity: OSSEntity) {
                            uploaded[index] = SelectImgEntity(false, entity.url, entity.key, fileType)
                            answer()
                        }

                        override fun onError(error: String) {
                            view.onFailed(error)
                            answer()
                        }

                        fun answer() {
                            if (++answered < files.size) return
                            view.afterNetwork()
                            val list = uploaded.filterNotNull().toMutableList()
                            if (list.isNotEmpty()) done(list)
                        }
                    })
                }
            }

            override fun onCancel() {}
        }, selected = null, isCrop = false, isCircleCrop = false, chooseMode = chooseMode)
    }

    override fun detachView(owner: LifecycleOwner) {
        super.detachView(owner)
        compositeDisposable.clear()
    }
}
