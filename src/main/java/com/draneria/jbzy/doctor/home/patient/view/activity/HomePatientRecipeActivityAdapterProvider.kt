/*
 * Acts as a no-argument factory that returns a new RpAdapter on each invoke.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import com.draneria.jbzy.doctor.home.patient.view.activity.adapter.RpAdapter

private object HomePatientRecipeActivityAdapterProvider : Function0<RpAdapter> {
  override fun invoke(): RpAdapter = RpAdapter()
}
