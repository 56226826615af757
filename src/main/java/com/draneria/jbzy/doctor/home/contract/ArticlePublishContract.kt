package com.draneria.jbzy.doctor.home.contract

import com.draneria.jbzy.doctor.home.entity.ArticleEntity
import com.draneria.jbzy.doctor.home.entity.SelectImgEntity
import com.draneria.mvp.IBaseModel
import com.draneria.mvp.IBaseView

interface ArticlePublishContract {
    interface View : IBaseView {
        /** The article was published or saved as a draft. */
        fun success()

        /** The stored article being edited. */
        fun articleInfoSuccess(entity: ArticleEntity)

        /** The uploaded cover, one entry. */
        fun selectCoverSuccess(list: List<SelectImgEntity>)

        /** The uploaded content files, in the order picked: pictures, or one video. */
        fun selectContentImgSuccess(list: MutableList<SelectImgEntity>)
    }

    interface Model : IBaseModel
}
