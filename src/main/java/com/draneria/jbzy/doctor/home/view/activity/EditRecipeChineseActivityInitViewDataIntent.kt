/*
 * Puts the codes of the activity's selectedJB entries into "ids", joined by "|", so codes A and B
 * give "A|B"; "jbId" is set empty.
 */
package com.draneria.jbzy.doctor.home.view.activity

import android.content.Intent

class EditRecipeChineseActivityInitViewDataIntent(private val activity: EditRecipeChineseActivity) : (Intent) -> Unit {

    override fun invoke(it: Intent) {
        it.putExtra("ids", activity.selectedJB.map { it.code }.joinToString(separator = "|"))
        it.putExtra("jbId", "")
    }

}
