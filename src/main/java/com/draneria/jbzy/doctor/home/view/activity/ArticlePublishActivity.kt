/*
 * Screen for writing or editing an article and sending it to the presenter either as a draft or
 * for publication. On start it asks the presenter for the article with articleId, then fills in
 * the title, category, content, cover and media list. The cover and category keep their server
 * values in view tags, and publish() reads those tags back. Picking a cover or content media goes
 * through one shared permission flow, and takePhotoType decides which presenter picker runs once
 * access is granted. The media list keeps an add entry at its end while there is room, and the
 * insert and count logic depend on that position.
 */
package com.draneria.jbzy.doctor.home.view.activity

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.draneria.base.utils.dp2px
import com.draneria.base.utils.intent
import com.draneria.base.utils.setEditHint
import com.draneria.common_ui.PictureActivity
import com.draneria.common_ui.model.PictureEntity
import com.draneria.image_glide.GlideUtil
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.contract.ArticlePublishContract
import com.draneria.jbzy.doctor.home.databinding.ActivityArticlePublishBinding
import com.draneria.jbzy.doctor.home.entity.ArticleEntity
import com.draneria.jbzy.doctor.home.entity.IdAndNameEntity
import com.draneria.jbzy.doctor.home.entity.SelectImgEntity
import com.draneria.jbzy.doctor.home.presenter.ArticlePublishPresenter
import com.draneria.jbzy.doctor.home.view.adapter.ArticlePhotoAdapter
import com.draneria.mvp.BaseMVPActivity
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.RuntimePermissions

/** 文章发布 */
@RuntimePermissions
class ArticlePublishActivity : BaseMVPActivity<ArticlePublishPresenter, ActivityArticlePublishBinding>(),
    ArticlePublishContract.View {
    @JvmField
    var articleId: String = ""

    /**
     * Set by the click handler just before permissionDialog(). After permission is granted,
     * takePhoto() reads it to choose between the cover picker (0) and the content picker (1).
     */
    private var takePhotoType: Int = 0 // 0 封面 | 1 内容
    private val adapter by lazy { ArticlePhotoAdapter() }

    /**
     * Category picker result: on RESULT_OK with an entity under PARAM_ENTITY, shows its name and
     * stores its id in the tag that publish() sends as cateId. A cancelled result or a missing
     * extra leaves the previous choice.
     */
    private val selectCateLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val entity = it.data?.getParcelableExtra<IdAndNameEntity>("PARAM_ENTITY") ?: return@registerForActivityResult
            binding.tvSelectCate.text = entity.name
            binding.tvSelectCate.setTag(R.id.tag_view_content_id, entity.id)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        KeyboardUtils.fixAndroidBug5497(this)
        // Fills articleId from the launch extras under the key that getParams() writes.
        ARouter.getInstance().inject(this)
        setTitleName(getString(R.string.home_publish_article))
        initViewData()
    }

    override fun obtainData() {
        // Debounced from the start, so the first tap already publishes.
        ClickUtils.applySingleDebouncing(binding.btnPublish, 2000) { publish() }
        binding.ivCover.setOnClickListener(onClickListener)
        binding.tvSelectCate.setOnClickListener(onClickListener)
        // The loaded article comes back through articleInfoSuccess().
        presenter.articleInfo(articleId)
        initAdapter()
    }

    private val onClickListener = View.OnClickListener {
        when (it) {
            binding.ivCover -> {
                takePhotoType = 0
                permissionDialog()
            }
            binding.tvSelectCate -> {
                selectCateLaunch.launch(intent(SelectArticleCateActivity::class.java))
            }
        }
    }

    private fun initViewData() {
        // The draft button sends isDraft = 1 through the same publish() path as the main button.
        tvBarRight.text = "保存草稿"
        tvBarRight.visibility = View.VISIBLE
        tvBarRight.setOnClickListener { publish(1) }
        binding.editTitle.setEditHint(R.drawable.home_icon_hint_edit, "_  请输入文章标题")
        binding.editContent.setEditHint(R.drawable.home_icon_hint_edit, "_  请输入文章内容")
        // These empty-string tags let the as String casts in publish() succeed even when no cover
        // or category has been picked.
        binding.ivCover.setTag(R.id.tag_view_content_id, "")
        binding.tvSelectCate.setTag(R.id.tag_view_content_id, "")
    }

    private fun initAdapter() {
        // Only these two child views are routed to the child click listener below.
        adapter.addChildClickViewIds(R.id.itemIvbClose, R.id.itemIvbPlay)
        binding.rvSelectImg.adapter = adapter
        adapter.setOnItemChildClickListener { albumAdapter, view, position ->
            when (view.id) {
                R.id.itemIvbClose -> {
                    val item = albumAdapter.getItem(position) as SelectImgEntity
                    when {
                        // Removing an image: if the list is full at nine and has no add entry, the
                        // add entry is put back at the end so more can be picked; otherwise only
                        // the item is removed.
                        item.type == 1 -> {
                            if (albumAdapter.data.size == 9 && !albumAdapter.data.contains(SelectImgEntity(true)))
                                adapter.run {
                                    removeAt(position)
                                    addData(SelectImgEntity(true))
                                }
                            else {
                                albumAdapter.removeAt(position)
                            }
                        }
                        // Removing a video puts the add entry back so new media can be picked.
                        item.type == 2 -> {
                            adapter.run {
                                removeAt(position)
                                addData(SelectImgEntity(true))
                            }
                        }
                    }
                }
                R.id.itemIvbPlay -> {
                    val item = albumAdapter.getItem(position) as SelectImgEntity
                    startActivity(intent(PictureActivity::class.java) {
                        putExtras(PictureActivity.getParams(mutableListOf(PictureEntity(item.imgUrl))))
                    })
                }
            }
        }
        // The add entry starts the content picker. Any other item opens the viewer over all
        // entries with a non-empty imgUrl, starting at the tapped position.
        adapter.setOnItemClickListener { albumAdapter, _, position ->
            val entity = albumAdapter.getItem(position) as SelectImgEntity
            val photoList = albumAdapter.data.filterIsInstance<SelectImgEntity>()
            if (entity.isAdd) {
                takePhotoType = 1
                permissionDialog()
            } else startActivity(intent(PictureActivity::class.java) {
                putExtras(PictureActivity.getParams(photoList.mapNotNull {
                    if ((it.imgUrl?.length
                            ?: 0) > 0
                    ) PictureEntity(it.imgUrl) else null
                }, position))
            })
        }
        // Starts with only the add entry, so data[0] exists when publish() and takePhoto() read
        // its type.
        adapter.setList(mutableListOf(SelectImgEntity(true)))
    }

    private fun publish(isDraft: Int = 0) {
        presenter.publish(
            ArticleEntity(
                cateId = binding.tvSelectCate.getTag(R.id.tag_view_content_id) as String,
                content = binding.editContent.text.toString(),
                id = articleId,
                imgUrl = binding.ivCover.getTag(R.id.tag_view_content_id) as String,
                isDraft = isDraft, // 是否为草稿 1 草稿 0 发布
                name = binding.editTitle.text.toString(), // 文章标题
                topUrl = adapter.data.filter { (it.key?.length ?: 0) > 0 }
                    .map { it.key }.joinToString(","),
                type = adapter.data[0].type, // 选择的图片文件类型 1 图片 2 视频
            )
        )
    }

    override fun success() {
        // Reports RESULT_OK to the caller before closing.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun articleInfoSuccess(entity: ArticleEntity) {
        binding.editTitle.setText(entity.name) // 文章标题
        binding.tvSelectCate.text = entity.cateName
        binding.tvSelectCate.setTag(R.id.tag_view_content_id, entity.cateId)
        binding.editContent.setText(entity.content)
        // The cover image is loaded only when a URL exists, but the tag is always set, so
        // publish() resends the stored URL unless a new cover is picked.
        if ((entity.imgUrl?.length ?: 0) > 0) GlideUtil.loadImageCircle(
            binding.ivCover,
            entity.imgUrl,
            8f.dp2px()
        )
        binding.ivCover.setTag(R.id.tag_view_content_id, entity.imgUrl ?: "")
        if ((entity.topUrl?.length ?: 0) > 0) {
            // Each URL is passed as both the second and third entry argument. E.g. "u1,u2" gives
            // two image entries plus an add entry; a video type, or nine URLs, adds no add entry.
            val topUrlList = entity.topUrl.split(",")
            val dataList = ArrayList<SelectImgEntity>().apply {
                addAll(topUrlList.map { SelectImgEntity(false, it, it, entity.type ?: 1) }.toMutableList())
                if (topUrlList.size < 9 && entity.type != 2) add(SelectImgEntity(true)) // 加号
                if (topUrlList.isEmpty()) add(SelectImgEntity(true))
            }
            adapter.setList(dataList)
        }
    }

    /** 选择封面 单选 */
    override fun selectCoverSuccess(list: List<SelectImgEntity>) {
        // Only the first result is used: its imgUrl is displayed and its key goes into the tag
        // that is sent as imgUrl.
        if (list.isNotEmpty()) {
            GlideUtil.loadImageCircle(
                binding.ivCover,
                list[0].imgUrl,
                8f.dp2px()
            )
            binding.ivCover.setTag(R.id.tag_view_content_id, list[0].key)
        }
    }

    /** 选择内容图 */
    override fun selectContentImgSuccess(list: MutableList<SelectImgEntity>) {
        if (list.isNotEmpty())
            when {
                // A video result replaces the whole list.
                list[0].type == 2 -> adapter.setList(list)
                // Exact fill: four images plus the add entry (5) and five new items make 10, so
                // the four kept images go in front and the list is set without an add entry, nine
                // items in all.
                list.size + adapter.data.size == 10 -> adapter.run {
                    list.addAll(0, data.filter { item -> !item.isAdd })
                    setList(list)
                }
                // Nine new items replace the list. Any other count is inserted just before the
                // last entry, which keeps the add entry at the end.
                list.size == 9 -> adapter.setList(list)
                else -> adapter.addData(adapter.data.size - 1, list)
            }
    }

    /**
     * When any storage or camera permission is missing, explains why before the system prompt.
     * With all granted it goes straight to the generated takePhotoWithPermissionCheck(), which
     * calls takePhoto().
     */
    private fun permissionDialog() =
        if (!PermissionUtils.isGranted(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        ) MaterialDialog(this).show {
            title(text = "提示")
            message(text = "需要授予示例应用文件读写权限与相机权限，以正常使用上传图片功能。")
            positiveButton(text = "确定") {
                takePhotoWithPermissionCheck()
            }
            negativeButton(text = "取消")
        }
        else takePhotoWithPermissionCheck()

    /**
     * Shown by PermissionsDispatcher when a rationale is due; the two buttons continue or cancel
     * that pending request.
     */
    @OnShowRationale(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun takeRationale(request: PermissionRequest) {
        MaterialDialog(this).show {
            title(text = "提示")
            message(text = "需要授予示例应用文件读写权限与相机权限，以正常使用上传图片功能。")
            positiveButton(text = "确定") { request.proceed() }
            negativeButton(text = "取消") { request.cancel() }
        }
    }

    /**
     * The content picker gets the current type and a limit of 10 minus the list size, e.g. three
     * images plus the add entry leave six, for nine in total.
     */
    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun takePhoto() =
        if (takePhotoType == 0) presenter.selectCover()
        else presenter.selectImg(type = adapter.data[0].type, 10 - adapter.data.size)

    /**
     * Denied without "never ask again": the dialog offers to run the generated check again.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun onTakeDenied() { permissionDeniedDialog() }

    /**
     * Permanently denied: the dialog can only send the user to the app settings page.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun onTakeNever() = permissionNeverDialog()

    private fun permissionDeniedDialog() = MaterialDialog(this).show {
        title(text = "提示")
        cancelable(false)
        message(text = "文件读写权限或相机权限获取失败，需重新获取，以正常使用上传图片功能。")
        positiveButton { takePhotoWithPermissionCheck();this.dismiss() }
        negativeButton { this.dismiss() }
    }

    private fun permissionNeverDialog() {
        MaterialDialog(this).show {
            title(text = "提示")
            cancelable(false)
            message(text = "文件读写权限或相机权限被拒绝，请到设置页面开启，以正常使用上传图片功能。")
            positiveButton { PermissionUtils.launchAppDetailsSettings();this.dismiss() }
            negativeButton { this.dismiss() }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the generated PermissionsDispatcher handler so the annotated
        // callbacks above run.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun dialogStop() {}

    companion object {
        /**
         * The key must match the one the ARouter injector reads into articleId.
         */
        fun getParams(articleId: String = ""): Bundle = Bundle().apply {
            putString("articleId", articleId)
        }
    }
}
