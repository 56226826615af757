package com.draneria.jbzy.doctor.home.patient.view.activity.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draneria.jbzy.doctor.home.R
import com.draneria.jbzy.doctor.patient_export.entity.RecordEntity

/**
 * A patient's records. A closed row shows title, date, doctor and "展开" (itemTvAn); an open one
 * also shows diagnosis and content, with "收起" (itemTvPackUp) instead.
 */
class SurveyAdapter : BaseQuickAdapter<RecordEntity, BaseViewHolder>(R.layout.item_home_patient_record) {

    override fun convert(holder: BaseViewHolder, item: RecordEntity) {
        holder.setText(R.id.itemTvRecordTitle, item.title.orEmpty())
            .setText(R.id.itemTvRecordDate, item.createTime.orEmpty())
            .setText(R.id.itemTvRecordDoctor, "医生：${item.doctorName.orEmpty()}")
            .setText(R.id.itemTvRecordDiagnosis, "诊断：${item.diagnosis.orEmpty()}")
            .setText(R.id.itemTvRecordContent, item.content.orEmpty())
            .setGone(R.id.itemLlRecordMore, !item.isExpansion)
            .setGone(R.id.itemTvAn, item.isExpansion)
    }
}
