/*
 * Writes the activity's current recipeId into a given Intent as the "id" extra.
 */
package com.draneria.jbzy.doctor.home.view.activity

import android.content.Intent

class EditRecipeChineseActivityBtnSendIntent(private val activity: EditRecipeChineseActivity) : (Intent) -> Unit {

    override fun invoke(it: Intent) {
        it.putExtra("id", activity.recipeId)
    }

}
