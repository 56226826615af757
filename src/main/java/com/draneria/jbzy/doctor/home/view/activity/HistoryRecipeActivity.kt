package com.draneria.jbzy.doctor.home.view.activity

import android.os.Bundle
import com.draneria.base.activity.PickerActivity
import com.draneria.jbzy.doctor.home.entity.RecipeEntity

/**
 * Picks one of the patient's ("userId") past prescriptions of "type" (0 western, 1 herbal); a tap
 * returns it as "entity".
 */
class HistoryRecipeActivity : PickerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tvTitle.text = "历史处方"
        load(
            "recipe/history",
            mapOf("userId" to intent.getStringExtra("userId").orEmpty(), "type" to intent.getIntExtra("type", 0)),
            RecipeEntity::class.java,
            { "${it.createTime.orEmpty().take(10)} ${it.diagnosis.orEmpty()}" }
        ) { picked -> pick { putExtra("entity", picked[0]) } }
    }
}
