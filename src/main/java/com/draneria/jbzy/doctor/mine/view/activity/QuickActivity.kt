package com.draneria.jbzy.doctor.mine.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity

/**
 * The screen behind the route "/mine/quickActivity": picks a quick phrase of "selectType"; a tap
 * returns its text as "content".
 */
class QuickActivity : PickerActivity() {

    private data class Quick(val id: String? = null, val content: String? = null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = "常用语"
        load("mine/quick/list", mapOf("selectType" to intent.getIntExtra("selectType", 0)), Quick::class.java, {
            it.content.orEmpty()
        }) { picked -> pick { putExtra("content", picked[0].content.orEmpty()) } }
    }
}
