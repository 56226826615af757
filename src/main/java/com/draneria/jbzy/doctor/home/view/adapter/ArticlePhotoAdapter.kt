package com.draneria.jbzy.doctor.home.view.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draneria.base.utils.dp2px
import com.draneria.image_glide.GlideUtil
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.entity.SelectImgEntity

/**
 * The article's content grid: each file as a tile with a close button (itemIvbClose), videos
 * with a play button (itemIvbPlay), and the plus entry (isAdd) as a plus alone.
 */
class ArticlePhotoAdapter : BaseQuickAdapter<SelectImgEntity, BaseViewHolder>(R.layout.item_article_photo) {

    override fun convert(holder: BaseViewHolder, item: SelectImgEntity) {
        val image = holder.getView<ImageView>(R.id.itemIvPhoto)
        if (item.isAdd) image.setImageDrawable(null)
        else GlideUtil.loadImageCircle(image, item.imgUrl, 8f.dp2px())
        holder.setGone(R.id.itemTvPlus, !item.isAdd)
            .setGone(R.id.itemIvbClose, item.isAdd)
            .setGone(R.id.itemIvbPlay, item.isAdd || item.type != 2)
    }
}
