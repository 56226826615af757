/*
 * Copies into the Intent the extras that WebActivity.params builds from the held url and the value
 * 8.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import android.content.Intent
import com.draneria.base.activity.WebActivity

private class HomePatientRecipeActivityTemplateUpdateIntent(
    private val url: String
) : Function1<Intent, Unit> {
  override fun invoke(it: Intent) {
    it.putExtras(WebActivity.params(url, 8))
  }
}
