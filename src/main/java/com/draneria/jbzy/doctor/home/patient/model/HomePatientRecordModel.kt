/*
 * Empty model that meets HomePatientRecordContract.Model and adds no members of its own.
 */
package com.draneria.jbzy.doctor.home.patient.model

import com.draneria.jbzy.doctor.home.patient.contract.HomePatientRecordContract

class HomePatientRecordModel : HomePatientRecordContract.Model
