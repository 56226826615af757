/*
 * Declares the record screen's contract. The view receives each page of records through success,
 * and the model adds nothing to IBaseModel.
 */
package com.draneria.jbzy.doctor.home.patient.contract

import com.draneria.jbzy.doctor.patient_export.entity.RecordEntity
import com.draneria.mvp.IBaseModel
import com.draneria.mvp.IBaseView

interface HomePatientRecordContract {
    interface View : IBaseView {
        /** One page of the patient's records. */
        fun success(list: List<RecordEntity>)
    }

    interface Model : IBaseModel
}
