package com.draneria.jbzy.doctor.mine.presenter

import androidx.lifecycle.LifecycleOwner
import com.draneria.base.http.response
import com.draneria.jbzy.doctor.mine.contract.UserInfoContract
import com.draneria.jbzy.doctor.mine.entity.UserInfoEditorEntity
import com.draneria.jbzy.doctor.mine.model.UserInfoModel
import com.draneria.mvp.BaseMVPPresenter
import com.draneria.network.utils.RetrofitUtils
import com.draneria.utils.dataToMap
import io.reactivex.rxjava3.disposables.CompositeDisposable

class UserInfoPresenter : BaseMVPPresenter<UserInfoContract.View, UserInfoContract.Model>() {

    private val compositeDisposable = CompositeDisposable()

    override fun createModel(): UserInfoContract.Model = UserInfoModel()

    /**
     * Registers the doctor for authentication. The answer (the auth state) is not shown; a failure
     * is reported by BaseResponse.
     */
    fun authRegister() {
        RetrofitUtils.getInstance().post("user/doctor/auth/register", response(String::class.java, view, compositeDisposable), map = {})
    }

    /**
     * Submits the details; the answer's data is the authentication page's URL, passed to
     * view.success. A failure reaches view.onFailed through BaseResponse.
     */
    fun submitAuthInfo(entity: UserInfoEditorEntity) {
        RetrofitUtils.getInstance().post(
            "user/doctor/auth/submit",
            response(String::class.java, view, compositeDisposable, loading = true) { view.success(it) },
            map = { putAll(dataToMap(entity)) })
    }

    override fun detachView(owner: LifecycleOwner) {
        super.detachView(owner)
        compositeDisposable.clear()
    }
}
