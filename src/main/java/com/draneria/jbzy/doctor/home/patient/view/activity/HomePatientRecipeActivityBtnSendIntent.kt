/*
 * Writes the activity's recipeId into an Intent under "id", reading it at the moment invoke runs
 * rather than when the object is built.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import android.content.Intent

private class HomePatientRecipeActivityBtnSendIntent(
    private val activity: HomePatientRecipeActivity
) : Function1<Intent, Unit> {
  override fun invoke(it: Intent) {
    it.putExtra("id", activity.recipeId)
  }
}
