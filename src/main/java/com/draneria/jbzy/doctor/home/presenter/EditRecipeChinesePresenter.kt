/*
 * Sends the herbal recipe editor's requests and gives each answer to one view method. It covers
 * four dictionaries, a polled sign state, a template upload, recipe add and update, a SKU lookup
 * by shop and the decoction fee. Subscriptions and the poll timer are handed to
 * compositeDisposable, which detachView clears. signNum is shared by the successive isSign calls
 * of one poll and goes back to 1 when the poll ends. postRecipe checks the drug list and the
 * diagnosis first, so a failed check shows a toast and sends nothing.
 */
package com.draneria.jbzy.doctor.home.presenter

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import com.draneria.base.activity.impl.IBaseService
import com.draneria.base.entity.BaseEntity
import com.draneria.base.entity.BaseEntity2
import com.draneria.base.entity.DictionaryEntity
import com.draneria.base.http.Constant
import com.draneria.base.http.dictionaryData
import com.draneria.base.http.response
import com.draneria.jbzy.doctor.home.api.ApiHome
import com.draneria.jbzy.doctor.home.contract.EditRecipeChineseContract
import com.draneria.jbzy.doctor.home.entity.BoilFeEntity
import com.draneria.jbzy.doctor.home.entity.SelectSkuByShopEntity
import com.draneria.jbzy.doctor.home.entity.TemplateUpdateEntity
import com.draneria.jbzy.doctor.home.entity.params.ParamRecipe
import com.draneria.jbzy.doctor.home.model.EditRecipeChineseModel
import com.draneria.mvp.BaseMVPPresenter
import com.draneria.network.HttpManager
import com.draneria.network.api.RequestApi
import com.draneria.network.utils.RetrofitUtils
import com.draneria.utils.dataToMap
import com.draneria.utils.show
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody
import java.util.concurrent.TimeUnit

/**
 * The herbal recipe editor's requests; the same backend calls as HomePatientRecipePresenter.
 */
class EditRecipeChinesePresenter :
    BaseMVPPresenter<EditRecipeChineseContract.View, EditRecipeChineseContract.Model>() {

    /** Requests made in the current sign poll; 1 when none is under way. */
    private var signNum = 1

    /**
     * Holds the timers and request subscriptions so detachView can dispose all of them at once,
     * including a poll that is still waiting on its timer.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun createModel(): EditRecipeChineseContract.Model = EditRecipeChineseModel()

    /**
     * The four dictionaries are requested independently, so their answers may reach the view in
     * any order, each through its own method.
     */
    fun getDict() {
        dict(Constant.PD_KEY) { view.frequency(it) }
        dict(Constant.JF_KEY) { view.jianfa(it) }
        dict(Constant.FF_KEY) { view.fufa(it) }
        dict(Constant.YF_KEY) { view.usage(it) }
    }

    /** An empty dictionary leaves the view unchanged. */
    private fun dict(key: String, onList: (List<DictionaryEntity>) -> Unit) =
        dictionaryData(key, response(DictionaryEntity::class.java, view, compositeDisposable, onList = { if (it.isNotEmpty()) onList(it) }))

    /**
     * Asks for the sign state 2 seconds after each call, and again while it is not signed, up to 5
     * requests; the last answer is reported whatever it is, and a failed request ends the poll.
     */
    fun isSign(id: String) {
        // Every call of a poll shows progress again. afterNetwork runs only once the poll has
        // ended, from onError or from onComplete with signNum back at 1.
        view.beforeNetwork()
        // The timer delays every request by 2 seconds, the first one included.
        compositeDisposable.add(Observable.timer(2, TimeUnit.SECONDS).subscribe {
            HttpManager.getInstance().instanceRetrofit(IBaseService::class.java).isSign(id)
                .compose(HttpManager.rxUd()).subscribe(object : Observer<BaseEntity> {
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onNext(t: BaseEntity) {
                        // Only data that reads as true counts as signed; null or any other value
                        // asks again. Trace: unsigned answers 1 to 4 raise signNum from 1 to 5, so
                        // answer 5 is reported even when it is unsigned. The increment after
                        // isSign still comes before the next answer, because isSign only starts
                        // the timer.
                        if (signNum < 5 && t.data?.toBoolean() != true) {
                            isSign(id)
                            signNum++
                            return
                        }
                        // Reset first, so the next poll starts at 1 and onComplete sees 1 and ends
                        // the progress.
                        signNum = 1
                        view.isSign(t.data?.toBoolean() ?: false)
                    }

                    // Reset here too, or the next poll would begin partway through its five
                    // requests.
                    override fun onError(e: Throwable) {
                        signNum = 1
                        view.onFailed(e.message)
                        view.afterNetwork()
                    }

                    // A signNum above 1 means onNext has just started another request, so the
                    // progress stays shown.
                    override fun onComplete() {
                        if (signNum == 1) view.afterNetwork()
                    }
                })
        })
    }

    fun templateUpload(id: String) {
        HttpManager.getInstance().instanceRetrofit(ApiHome::class.java).templateUpload(id)
            .compose(HttpManager.rxUd()).subscribe(object : Observer<BaseEntity2<TemplateUpdateEntity>> {
                override fun onSubscribe(d: Disposable) {
                    view.beforeNetwork()
                    compositeDisposable.add(d)
                }

                // The view hears of it only for code 200 with data; a null templateUrl is passed
                // on as an empty string.
                override fun onNext(t: BaseEntity2<TemplateUpdateEntity>) {
                    if (t.code == 200 && t.data != null) view.templateUpdate(id, t.data?.templateUrl ?: "")
                }

                override fun onError(e: Throwable) {
                    view.onFailed(e.message)
                }

                override fun onComplete() {
                    view.afterNetwork()
                }
            })
    }

    /**
     * The new recipe's id comes from the answer's data, and is empty when that is null.
     */
    fun addRecipe(entity: ParamRecipe) =
        postRecipe("hospital/doctor/pres/add", entity, null) { view.addSuccess(it.data ?: "") }

    /**
     * Reports the id that was passed in, since the update answer's data is not read.
     */
    fun changeRecipe(entity: ParamRecipe, recipeId: String) =
        postRecipe("hospital/doctor/pres/update", entity, recipeId) { view.addSuccess(recipeId) }

    /**
     * Posts the recipe (with prId when given) after the checks of HomePatientRecipePresenter; a
     * code other than 200 goes to onFailed with the server's message.
     */
    private fun postRecipe(path: String, entity: ParamRecipe, prId: String?, onOk: (BaseEntity) -> Unit) {
        // A null child list passes; only a list that is present but empty stops the post.
        if (entity.child != null && entity.child.isEmpty()) {
            "请填写药品".show()
            return
        }
        // A null diagnosis stops it as well as an empty one.
        if (TextUtils.isEmpty(entity.diagnosis)) {
            "请输入诊断结果".show()
            return
        }
        RetrofitUtils.getInstance().post(path, object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(t: ResponseBody) {
                // The body is read once as text and parsed with fastjson. Only code and message
                // are read here, and onOk gets the whole entity.
                val base = JSONObject.parseObject(t.string(), BaseEntity::class.java)
                if (base.code == 200) onOk(base) else view.onFailed(base.message)
            }

            override fun onError(e: Throwable) {
                view.onFailed(e.message)
            }

            override fun onComplete() {}
        }, isShowDialog = false, isSign = true, map = {
            putAll(dataToMap(entity))
            if (prId != null) put("prId", prId)
        })
    }

    /** Sends {shopId, type, list}; the matching SKUs go to the view. */
    fun selectSkuByShop(shopId: String, type: Int, list: List<Map<String, Any>>) {
        RetrofitUtils.getInstance().post(
            "shopstore/api/doctor/drugs/selectSkuByShop",
            response(SelectSkuByShopEntity::class.java, view, compositeDisposable, onList = { view.selectSkuByShop(it) }),
            isShowDialog = false, isSign = true, map = {
                put("shopId", shopId)
                put("type", type)
                put("list", list)
            })
    }

    /** An empty shop id asks nothing. */
    fun getBoilFee(shopId: String) {
        if (shopId.isEmpty()) return
        HttpManager.getInstance().instanceRetrofit(RequestApi::class.java)
            .get("user/doctor/shop/getShopDecoct/$shopId", LinkedHashMap())
            .compose(HttpManager.rxUd())
            .subscribe(response(BoilFeEntity::class.java, view, compositeDisposable) { view.boilFeeSuccess(it) })
    }

    override fun detachView(owner: LifecycleOwner) {
        super.detachView(owner)
        // Clearing after super disposes a pending timer and any open request. The container stays
        // usable if the presenter is attached again.
        compositeDisposable.clear()
    }
}
