/*
 * Supplies the adapter factory as an object that implements Function0. Each invoke builds a fresh
 * AdapterHomePatientRecipe instead of returning a shared one.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import com.draneria.jbzy.doctor.home.patient.view.activity.adapter.AdapterHomePatientRecipe

/**
 * Returns a new AdapterHomePatientRecipe on every call.
 */
private object HomePatientRecipeActivityMDrugsAdapterProvider : Function0<AdapterHomePatientRecipe> {
  override fun invoke(): AdapterHomePatientRecipe = AdapterHomePatientRecipe()
}
