package com.draneria.jbzy.doctor.home.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity
import com.draneria.jbzy.doctor.home.entity.IdAndNameEntity

/**
 * Picks an article category; a tap returns it as "PARAM_ENTITY" (id, name).
 */
class SelectArticleCateActivity : PickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = "选择分类"
        load("article/cate/list", emptyMap(), IdAndNameEntity::class.java, { it.name.orEmpty() }) { picked ->
            pick { putExtra("PARAM_ENTITY", picked[0]) }
        }
    }
}
