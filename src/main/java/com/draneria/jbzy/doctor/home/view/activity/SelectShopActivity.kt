package com.draneria.jbzy.doctor.home.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity
import com.draneria.jbzy.doctor.home.entity.IdAndNameEntity

/**
 * Picks a pharmacy ("id" is the current one, marked); a tap returns its "id" and "name".
 */
class SelectShopActivity : PickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = "选择药房"
        val current = intent.getStringExtra("id")
        load("shop/list", emptyMap(), IdAndNameEntity::class.java, {
            it.name.orEmpty() + if (it.id == current) "（当前）" else ""
        }) { picked ->
            pick {
                putExtra("id", picked[0].id.orEmpty())
                putExtra("name", picked[0].name.orEmpty())
            }
        }
    }
}
