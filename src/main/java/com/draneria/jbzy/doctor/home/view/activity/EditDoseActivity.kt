package com.draneria.jbzy.doctor.home.view.activity

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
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
        fun field(label: String, value: Any?, number: Boolean = false): EditText {
            val edit = EditText(this).apply {
                setText(value?.toString().orEmpty())
                if (number) inputType = InputType.TYPE_CLASS_NUMBER
            }
            // Rows go above the (unused) list, which stays last.
            content.addView(LinearLayout(this).apply {
                addView(TextView(context).apply { text = label }, LinearLayout.LayoutParams(-2, -2))
                addView(edit, LinearLayout.LayoutParams(0, -2, 1f))
            }, content.childCount - 1)
            return edit
        }
        val total = field("总量", info.total, true)
        val frequency = field("频次", info.frequency)
        val sgDosage = field("单次剂量", info.sgDosage)
        val sgDosageUnit = field("剂量单位", info.sgDosageUnit)
        val usaged = field("用法", info.usaged)
        val days = field("天数", info.days, true)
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
