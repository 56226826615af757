package com.draneria.jbzy.doctor.mine.presenter

import androidx.lifecycle.LifecycleOwner
import com.draneria.base.http.BaseResponse
import com.draneria.jbzy.doctor.mine.contract.UserInfoContract
import com.draneria.jbzy.doctor.mine.entity.UserInfoEditorEntity
import com.draneria.jbzy.doctor.mine.model.UserInfoModel
import com.draneria.mvp.BaseMVPPresenter
import com.draneria.network.utils.RetrofitUtils
import com.draneria.utils.dataToMap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class UserInfoPresenter : BaseMVPPresenter<UserInfoContract.View, UserInfoContract.Model>() {

    private val compositeDisposable = CompositeDisposable()

    override fun createModel(): UserInfoContract.Model = UserInfoModel()

    /**
     * Registers the doctor for authentication. The answer (the auth state) is not shown; a failure
     * is reported by BaseResponse.
     */
    fun authRegister() {
        RetrofitUtils.getInstance().post("user/doctor/auth/register",
            object : BaseResponse<String>(String::class.java, view, compositeDisposable) {
                override fun onSuccess(entity: String) {}

                override fun onSuccess(entity: List<String>) {}

                override fun onFailure(message: String) {}

                override fun onFinishNetwork() {}

                override fun onStartNetwork(disposable: Disposable) {}
            }, map = {})
    }

    /**
     * Submits the details; the answer's data is the authentication page's URL, passed to
     * view.success. A failure reaches view.onFailed through BaseResponse.
     */
    fun submitAuthInfo(entity: UserInfoEditorEntity) {
        RetrofitUtils.getInstance().post("user/doctor/auth/submit",
            object : BaseResponse<String>(String::class.java, view, compositeDisposable) {
                override fun onSuccess(entity: String) {
                    view.success(entity)
                }

                override fun onSuccess(entity: List<String>) {}

                override fun onFailure(message: String) {}

                override fun onFinishNetwork() {
                    view.afterNetwork()
                }

                override fun onStartNetwork(disposable: Disposable) {
                    view.beforeNetwork()
                }
            }, map = { putAll(dataToMap(entity)) })
    }

    override fun detachView(owner: LifecycleOwner) {
        super.detachView(owner)
        compositeDisposable.clear()
    }
}
