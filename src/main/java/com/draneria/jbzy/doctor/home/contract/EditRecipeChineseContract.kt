package com.draneria.jbzy.doctor.home.contract

import com.draneria.base.entity.DictionaryEntity
import com.draneria.jbzy.doctor.home.entity.BoilFeEntity
import com.draneria.jbzy.doctor.home.entity.SelectSkuByShopEntity
import com.draneria.mvp.IBaseModel
import com.draneria.mvp.IBaseView

interface EditRecipeChineseContract {

    interface View : IBaseView {
        fun addSuccess(recipeId: String)

        /** The signing page of the recipe recipeId is at url. */
        fun templateUpdate(recipeId: String, url: String)

        fun isSign(isSign: Boolean)

        /** The herb usage dictionary (yf). */
        fun usage(list: List<DictionaryEntity>)

        fun frequency(list: List<DictionaryEntity>)

        fun jianfa(list: List<DictionaryEntity>)

        fun fufa(list: List<DictionaryEntity>)

        /** The new shop's SKUs matching the sent ones, each naming the sent skuId as oldSkuId. */
        fun selectSkuByShop(list: List<SelectSkuByShopEntity>)

        fun boilFeeSuccess(entity: BoilFeEntity)
    }

    interface Model : IBaseModel
}
