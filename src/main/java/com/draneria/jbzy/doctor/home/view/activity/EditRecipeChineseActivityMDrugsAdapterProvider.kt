/*
 * Builds a new AdapterHomePatientRecipe on each call, with no arguments and no state shared
 * between calls.
 */
package com.draneria.jbzy.doctor.home.view.activity

import com.draneria.jbzy.doctor.home.patient.view.activity.adapter.AdapterHomePatientRecipe

object EditRecipeChineseActivityMDrugsAdapterProvider : () -> AdapterHomePatientRecipe {
    override fun invoke(): AdapterHomePatientRecipe {
        return AdapterHomePatientRecipe()
    }

}
