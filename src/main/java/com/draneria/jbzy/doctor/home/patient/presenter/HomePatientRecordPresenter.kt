package com.draneria.jbzy.doctor.home.patient.presenter

import androidx.lifecycle.LifecycleOwner
import com.draneria.base.http.BaseResponse
import com.draneria.base.http.Constant
import com.draneria.jbzy.doctor.home.patient.contract.HomePatientRecordContract
import com.draneria.jbzy.doctor.home.patient.model.HomePatientRecordModel
import com.draneria.jbzy.doctor.patient_export.entity.RecordEntity
import com.draneria.mvp.BaseMVPListActivity
import com.draneria.mvp.BaseMVPPresenter
import com.draneria.network.HttpManager
import com.draneria.network.api.RequestApi
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class HomePatientRecordPresenter :
    BaseMVPPresenter<HomePatientRecordContract.View, HomePatientRecordContract.Model>() {

    private val compositeDisposable = CompositeDisposable()

    override fun createModel(): HomePatientRecordContract.Model = HomePatientRecordModel()

    /**
     * Loads page (from 1) of the patient's records, Constant.LIMIT a page. Only a success reaches
     * view.success; a failure is reported by BaseResponse through view.onFailed.
     */
    fun patientRecord(page: Int, patientId: String) {
        val params = mapOf<String, Any>("patientId" to patientId, "page" to page, "limit" to Constant.LIMIT)
        HttpManager.getInstance().instanceRetrofit(RequestApi::class.java)
            .get("patient/record/list", params)
            .compose(HttpManager.rxUd())
            .subscribe(object : BaseResponse<RecordEntity>(RecordEntity::class.java, view, compositeDisposable) {
                override fun onSuccess(entity: List<RecordEntity>) {
                    view.success(entity)
                }

                override fun onSuccess(entity: RecordEntity) {}

                override fun onFailure(message: String) {
                    // view.success is what ends the pull-down or load-more spinner, so a failure
                    // ends it here, keeping the list as it was.
                    (view as? BaseMVPListActivity<*, *>)?.rootRefresh?.run {
                        finishRefresh(false)
                        finishLoadMore(false)
                    }
                }

                override fun onStartNetwork(disposable: Disposable) {
                    view.beforeNetwork()
                }

                override fun onFinishNetwork() {
                    view.afterNetwork()
                }
            })
    }

    override fun detachView(owner: LifecycleOwner) {
        super.detachView(owner)
        compositeDisposable.clear()
    }
}
