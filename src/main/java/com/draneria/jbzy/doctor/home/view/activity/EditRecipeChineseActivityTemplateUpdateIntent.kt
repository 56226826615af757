/*
 * Adds to an Intent the extras that WebActivity.params builds from the given url and the fixed
 * value 8.
 */
package com.draneria.jbzy.doctor.home.view.activity

import android.content.Intent
import com.draneria.base.activity.WebActivity

class EditRecipeChineseActivityTemplateUpdateIntent(private val url: String) : (Intent) -> Unit {
    override fun invoke(it: Intent) {
        it.putExtras(WebActivity.params(url, 8))
    }

}
