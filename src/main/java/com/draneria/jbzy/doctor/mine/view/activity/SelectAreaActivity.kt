/*
 * Loads the hospitals from hospital/list, labels each row by its name (empty when null) and
 * returns the tapped one as the parcelable "entity".
 */
package com.draneria.jbzy.doctor.mine.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity
import com.draneria.jbzy.doctor.mine.entity.IdAndNameEntity

/**
 * Picks the doctor's hospital; returns it as "entity".
 */
class SelectAreaActivity : PickerActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = "选择医院"
        load("hospital/list", emptyMap(), IdAndNameEntity::class.java, { it.name ?: "" }) {
            // Only the first item of the picked list is returned.
            pick { putExtra("entity", it[0]) }
        }
    }
}
