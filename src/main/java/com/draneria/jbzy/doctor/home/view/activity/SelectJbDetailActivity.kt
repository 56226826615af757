package com.draneria.jbzy.doctor.home.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity
import com.draneria.jbzy.doctor.home.entity.IdAndNameEntity

/**
 * Picks the diagnoses: diseases in "select" (by code) start checked; the confirm text returns the
 * checked ones as "select".
 */
class SelectJbDetailActivity : PickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = "选择诊断"
        val select = intent.getParcelableArrayListExtra<IdAndNameEntity>("select").orEmpty()
        load(
            "disease/list", emptyMap(), IdAndNameEntity::class.java, { "${it.name.orEmpty()} ${it.code.orEmpty()}" },
            multiple = true, checked = { d -> select.any { it.code == d.code } }
        ) { picked -> pick { putParcelableArrayListExtra("select", ArrayList(picked)) } }
    }
}
