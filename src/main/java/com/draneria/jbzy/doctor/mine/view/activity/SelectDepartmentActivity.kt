package com.draneria.jbzy.doctor.mine.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity
import com.draneria.jbzy.doctor.mine.entity.DepartmentEntity

/**
 * Picks a department of the hospital "hospitalId"; returns it as "entity" and its path as "path".
 */
class SelectDepartmentActivity : PickerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = "选择科室"
        val params = mapOf("hospitalId" to (intent.getStringExtra("hospitalId") ?: ""))
        load("hospital/dept/list", params, DepartmentEntity::class.java, { it.name ?: "" }) {
            pick {
                putExtra("entity", it[0])
                putExtra("path", it[0].path)
            }
        }
    }
}
