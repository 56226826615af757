/*
 * Fills an Intent with type 0, the activity's patient, order and user ids, and the editAppeal
 * text. The text is read when invoke runs, so it is whatever was typed at that moment.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import android.content.Intent

private class HomePatientRecipeActivityObtainDataWesternIntent(
    private val activity: HomePatientRecipeActivity
) : Function1<Intent, Unit> {
  override fun invoke(it: Intent) {
    it.putExtra("type", 0)
    it.putExtra("patientId", activity.patientId)
    it.putExtra("orderId", activity.orderId)
    it.putExtra("userId", activity.userId)
    it.putExtra("appealStr", activity.binding.editAppeal.getText().toString())
  }
}
