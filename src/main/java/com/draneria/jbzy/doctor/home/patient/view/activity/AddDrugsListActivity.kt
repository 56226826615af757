package com.draneria.jbzy.doctor.home.patient.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity
import com.draneria.jbzy.doctor.home.entity.TemplateListEntity

/**
 * Picks a western drug from the catalogue of the given "medicineType"; a tap returns it as
 * "paramDose", its use still to be filled in.
 */
class AddDrugsListActivity : PickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = "添加药品"
        load(
            "drug/western/list",
            mapOf("medicineType" to intent.getIntExtra("medicineType", 1)),
            TemplateListEntity.Info::class.java,
            { "${it.drugName.orEmpty()} ${it.spec.orEmpty()}" + if (it.status == 1) "（已停售）" else "" }
        ) { picked -> pick { putExtra("paramDose", picked[0]) } }
    }
}
