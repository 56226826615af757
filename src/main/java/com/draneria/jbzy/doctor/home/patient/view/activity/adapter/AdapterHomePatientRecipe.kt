package com.draneria.jbzy.doctor.home.patient.view.activity.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draneria.base.utils.f2y
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.entity.HerbalDetailEntity

/**
 * The herb rows of an herbal prescription: name, amount with unit, unit price in yuan, the usage
 * button (tvUse) and the delete button (tvDelete).
 */
class AdapterHomePatientRecipe :
    BaseQuickAdapter<HerbalDetailEntity, BaseViewHolder>(R.layout.item_home_patient_recipe_herb) {

    /** Hides tvDelete; rebind the rows after changing it. */
    var isGoneDelete = false

    /** Shows tvUse, the usage picker of each row. */
    var isEdit = false

    override fun convert(holder: BaseViewHolder, item: HerbalDetailEntity) {
        holder.setText(R.id.tvHerbName, item.skuName)
            .setText(R.id.tvHerbNum, "${item.num}${item.pkUnit ?: ""}")
            .setText(R.id.tvHerbPrice, "￥" + item.price.f2y())
            .setText(R.id.tvUse, item.usaged ?: "用法")
        holder.getView<View>(R.id.tvUse).visibility = if (isEdit) View.VISIBLE else View.GONE
        holder.getView<View>(R.id.tvDelete).visibility = if (isGoneDelete) View.GONE else View.VISIBLE
    }
}
