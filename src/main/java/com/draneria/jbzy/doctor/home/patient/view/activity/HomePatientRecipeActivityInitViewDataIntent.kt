/*
 * Puts the codes of the activity's selectedJB entries into an Intent as one string, together with
 * an empty "jbId".
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import android.content.Intent

private class HomePatientRecipeActivityInitViewDataIntent(
    private val activity: HomePatientRecipeActivity
) : Function1<Intent, Unit> {
  override fun invoke(it: Intent) {
    // For example, codes A and B become "A|B", and an empty selection gives an empty string.
    it.putExtra("ids", activity.selectedJB.map { it.code }.joinToString("|"))
    it.putExtra("jbId", "")
  }
}
