/*
 * Sets only type 0 on an Intent; being an object, it holds no activity state.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import android.content.Intent

private object HomePatientRecipeActivityObtainDataWesternTemplateIntent : Function1<Intent, Unit> {
  override fun invoke(it: Intent) {
    it.putExtra("type", 0)
  }
}
