package com.draneria.jbzy.doctor.home.patient.view.activity.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.home.entity.TemplateListEntity

/**
 * The western drug rows of a prescription: name, spec and use, with delete and edit-dose buttons.
 */
class RpAdapter : BaseQuickAdapter<TemplateListEntity.Info, BaseViewHolder>(R.layout.item_home_rp) {

    /** Hides both buttons (a signed prescription); rebind the rows after changing it. */
    var isGoneDelete = false

    override fun convert(holder: BaseViewHolder, item: TemplateListEntity.Info) {
        val days = item.days?.let { "${it}天" } ?: ""
        holder.setText(R.id.itemTvDrugName, item.drugName)
            .setText(R.id.itemTvSpec, item.spec)
            .setText(
                R.id.itemTvUse,
                "用法：${item.total ?: ""}/${item.frequency ?: ""}/${item.sgDosage ?: ""}${item.sgDosageUnit ?: ""}/${item.usaged ?: ""}/$days"
            )
        val buttons = if (isGoneDelete) View.GONE else View.VISIBLE
        holder.getView<View>(R.id.itemBtnDelete).visibility = buttons
        holder.getView<View>(R.id.itemBtnEditDosage).visibility = buttons
    }
}
