/*
 * Fetches the patient's record list page by page and hands each page to the view. createModel
 * supplies HomePatientRecordModel, and patientRecord builds the GET request and routes its result
 * through response. response is given compositeDisposable, which detachView clears so pending
 * requests end with the view.
 */
package com.draneria.jbzy.doctor.home.patient.presenter

import androidx.lifecycle.LifecycleOwner
import com.draneria.base.http.Constant
import com.draneria.base.http.response
import com.draneria.jbzy.doctor.home.patient.contract.HomePatientRecordContract
import com.draneria.jbzy.doctor.home.patient.model.HomePatientRecordModel
import com.draneria.jbzy.doctor.patient_export.entity.RecordEntity
import com.draneria.mvp.BaseMVPPresenter
import com.draneria.network.HttpManager
import com.draneria.network.api.RequestApi
import io.reactivex.rxjava3.disposables.CompositeDisposable

class HomePatientRecordPresenter :
    BaseMVPPresenter<HomePatientRecordContract.View, HomePatientRecordContract.Model>() {

    private val compositeDisposable = CompositeDisposable()

    override fun createModel(): HomePatientRecordContract.Model = HomePatientRecordModel()

    /**
     * Loads page (from 1) of the patient's records, Constant.LIMIT a page. Only a success reaches
     * view.success; a failure is reported through view.onFailed, which ends the list's spinner.
     */
    fun patientRecord(page: Int, patientId: String) {
        // page and limit go as numbers. With Constant.LIMIT as the page size, page 2 asks for
        // items LIMIT+1 through 2×LIMIT.
        val params = mapOf<String, Any>("patientId" to patientId, "page" to page, "limit" to Constant.LIMIT)
        HttpManager.getInstance().instanceRetrofit(RequestApi::class.java)
            .get("patient/record/list", params)
            .compose(HttpManager.rxUd())
            .subscribe(response(RecordEntity::class.java, view, compositeDisposable, loading = true, onList = view::success))
    }

    override fun detachView(owner: LifecycleOwner) {
        super.detachView(owner)
        // Clearing after super disposes pending requests but, unlike dispose, leaves the
        // CompositeDisposable usable if the view attaches again.
        compositeDisposable.clear()
    }
}
