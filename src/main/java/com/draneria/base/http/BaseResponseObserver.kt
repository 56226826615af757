package com.draneria.base.http

import com.blankj.utilcode.util.GsonUtils
import com.draneria.mvp.IBaseView
import com.google.gson.JsonParser
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody

/**
 * Reads a backend answer {"code", "message", "data"}: with code 200 an object in data goes to
 * onSuccess(entity) and an array (or nothing) to onSuccess(list); any other code, or a failed
 * request, goes to onFailure and to the view's onFailed.
 */
abstract class BaseResponse<T>(
    private val clazz: Class<T>,
    private val view: IBaseView,
    private val compositeDisposable: CompositeDisposable
) : Observer<ResponseBody> {

    abstract fun onSuccess(entity: T)

    abstract fun onSuccess(entity: List<T>)

    abstract fun onFailure(message: String)

    abstract fun onFinishNetwork()

    abstract fun onStartNetwork(disposable: Disposable)

    override fun onSubscribe(d: Disposable) {
        compositeDisposable.add(d)
        onStartNetwork(d)
    }

    override fun onNext(t: ResponseBody) {
        val json = JsonParser.parseString(t.string()).asJsonObject
        if (json.get("code")?.asInt != 200) {
            fail(json.get("message")?.takeUnless { it.isJsonNull }?.asString ?: "请求失败")
            return
        }
        val data = json.get("data")
        when {
            data == null || data.isJsonNull -> onSuccess(emptyList())
            data.isJsonArray -> onSuccess(data.asJsonArray.map { GsonUtils.fromJson(it.toString(), clazz) })
            else -> onSuccess(GsonUtils.fromJson(data.toString(), clazz))
        }
    }

    override fun onError(e: Throwable) {
        fail(e.onError())
        onFinishNetwork()
    }

    override fun onComplete() {
        onFinishNetwork()
    }

    private fun fail(message: String) {
        onFailure(message)
        view.onFailed(message)
    }
}

/**
 * A BaseResponse that hands one T to onOne and a list to onList; with loading, the view shows its
 * loading state while the request runs. Failures reach the view through BaseResponse.
 */
fun <T> response(
    clazz: Class<T>,
    view: IBaseView,
    compositeDisposable: CompositeDisposable,
    loading: Boolean = false,
    onList: (List<T>) -> Unit = {},
    onOne: (T) -> Unit = {}
) = object : BaseResponse<T>(clazz, view, compositeDisposable) {
    override fun onSuccess(entity: T) = onOne(entity)

    override fun onSuccess(entity: List<T>) = onList(entity)

    override fun onFailure(message: String) {}

    override fun onStartNetwork(disposable: Disposable) {
        if (loading) view.beforeNetwork()
    }

    override fun onFinishNetwork() {
        if (loading) view.afterNetwork()
    }
}
