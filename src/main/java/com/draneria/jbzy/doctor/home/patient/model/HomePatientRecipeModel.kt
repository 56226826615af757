/*
 * Empty model that meets HomePatientRecipeContract.Model and adds no members of its own.
 */
package com.draneria.jbzy.doctor.home.patient.model

import com.draneria.jbzy.doctor.home.patient.contract.HomePatientRecipeContract

class HomePatientRecipeModel : HomePatientRecipeContract.Model
