package com.draneria.jbzy.doctor.home.view.activity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.draneria.base.activity.PickerActivity
import com.draneria.jbzy.doctor.home.entity.TemplateListEntity

/**
 * Edits the use of the western drug in "entity": a form prefilled with its values; the confirm
 * text returns the drug with the new values as "paramDose" (an empty field reads as null).
 */
class EditDoseActivity : PickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val info = intent.getParcelableExtra<TemplateListEntity.Info>("entity") ?: TemplateListEntity.Info()
        tvTitle.text = info.drugName ?: "用法用量"
        val total = addField("总量", info.total, true)
        val frequency = addField("频次", info.frequency)
        val sgDosage = addField("单次剂量", info.sgDosage)
        val sgDosageUnit = addField("剂量单位", info.sgDosageUnit)
        val usaged = addField("用法", info.usaged)
        val days = addField("天数", info.days, true)
        fun EditText.value() = text.toString().trim().ifEmpty { null }
        tvConfirm.visibility = View.VISIBLE
        tvConfirm.setOnClickListener {
            pick {
                putExtra("paramDose", info.copy(
                    total = total.value()?.toIntOrNull(),
                    frequency = frequency.value(),
                    sgDosage = sgDosage.value(),
                    sgDosageUnit = sgDosageUnit.value(),
                    usaged = usaged.value(),
                    days = days.value()?.toIntOrNull()
                ))
            }
        }
    }
}
