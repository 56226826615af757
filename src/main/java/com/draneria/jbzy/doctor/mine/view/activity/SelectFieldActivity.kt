package com.draneria.jbzy.doctor.mine.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity
import com.draneria.jbzy.doctor.mine.entity.IdAndNameEntity

/**
 * Picks the fields of expertise of the department "deptId" (its dbDeptId), those named in
 * "historyContent" (joined by "、") checked at first; returns the checked names joined by "、" as
 * "name".
 */
class SelectFieldActivity : PickerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = intent.getStringExtra("title")
        val history = intent.getStringExtra("historyContent").orEmpty().split("、")
        val params = mapOf("deptId" to (intent.getStringExtra("deptId") ?: ""))
        load("hospital/dept/field/list", params, IdAndNameEntity::class.java, { it.name ?: "" },
            multiple = true, checked = { it.name in history }) { list ->
            pick { putExtra("name", list.joinToString("、") { it.name ?: "" }) }
        }
    }
}
