/*
 * Marks an Intent with type 1 and the activity's userId only, with no patient, order or appeal
 * data.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import android.content.Intent

private class HomePatientRecipeActivityObtainDataHerbalTemplateIntent(
    private val activity: HomePatientRecipeActivity
) : Function1<Intent, Unit> {
  override fun invoke(it: Intent) {
    it.putExtra("type", 1)
    it.putExtra("userId", activity.userId)
  }
}
