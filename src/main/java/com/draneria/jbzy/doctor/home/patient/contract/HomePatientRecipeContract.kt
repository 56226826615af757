package com.draneria.jbzy.doctor.home.patient.contract

import com.draneria.base.entity.DictionaryEntity
import com.draneria.jbzy.doctor.home.entity.BoilFeEntity
import com.draneria.jbzy.doctor.home.entity.HerbalDetailEntity
import com.draneria.jbzy.doctor.home.entity.RecipeEntity
import com.draneria.jbzy.doctor.home.entity.SelectSkuByShopEntity
import com.draneria.jbzy.doctor.home.entity.TemplateListEntity
import com.draneria.mvp.IBaseModel
import com.draneria.mvp.IBaseView

interface HomePatientRecipeContract {

    interface View : IBaseView {
        fun isSign(isSign: Boolean)

        /** The signing page of the recipe recipeId is at url. */
        fun templateUpdate(recipeId: String, url: String)

        fun addSuccess(recipeId: String)

        /** The order's stored recipe id (empty when it has none) and its medicine type. */
        fun recipeSuccess(recipeId: String, medicineType: Int)

        fun recipeDrugListSuccess(list: List<TemplateListEntity.Info>)

        fun recipeInfoSuccess(entity: RecipeEntity)

        fun dosageForm(list: List<DictionaryEntity>)

        fun frequency(list: List<DictionaryEntity>)

        fun jianfa(list: List<DictionaryEntity>)

        fun fufa(list: List<DictionaryEntity>)

        /** The herbs sent (oldList) and the shop's SKUs that match them. */
        fun selectSkuByShop(oldList: List<HerbalDetailEntity>, list: List<SelectSkuByShopEntity>)

        fun boilFeeSuccess(entity: BoilFeEntity)
    }

    interface Model : IBaseModel
}
