/*
 * Drives the patient prescription screen: it validates and submits new or edited prescriptions,
 * loads a prescription by order or by id, and fetches the dictionary lists the form picks from. It
 * also looks up shop SKUs and decoction fees, and polls whether a signature is done. Each method
 * fires a network request (the sign poll may fire several) and reports the results through the
 * view's callbacks, some of them bracketed by beforeNetwork and afterNetwork. Subscriptions and
 * the poll timer are collected in one CompositeDisposable, either directly or by handing it to
 * BaseResponse, and detachView clears it. The signNum counter is the only other shared state and
 * is used by the polling loop alone.
 */
package com.draneria.jbzy.doctor.home.patient.presenter

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.draneria.base.activity.impl.IBaseService
import com.draneria.base.entity.BaseEntity
import com.draneria.base.entity.BaseEntity2
import com.draneria.base.entity.DictionaryEntity
import com.draneria.base.http.BaseResponse
import com.draneria.base.http.Constant
import com.draneria.base.http.dictionaryData
import com.draneria.jbzy.doctor.home.api.ApiHome
import com.draneria.jbzy.doctor.home.entity.BoilFeEntity
import com.draneria.jbzy.doctor.home.entity.HerbalDetailEntity
import com.draneria.jbzy.doctor.home.entity.RecipeEntity
import com.draneria.jbzy.doctor.home.entity.SelectSkuByShopEntity
import com.draneria.jbzy.doctor.home.entity.TemplateUpdateEntity
import com.draneria.jbzy.doctor.home.entity.params.ParamRecipe
import com.draneria.jbzy.doctor.home.model.PrIdByOrderId
import com.draneria.jbzy.doctor.home.patient.contract.HomePatientRecipeContract
import com.draneria.jbzy.doctor.home.patient.model.HomePatientRecipeModel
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

class HomePatientRecipePresenter : BaseMVPPresenter<HomePatientRecipeContract.View, HomePatientRecipeContract.Model>() {

    /**
     * Counts sign-state requests in the current poll, where 1 means no poll is part-way through.
     * It is one count for the whole presenter, not one per id, and it goes back to 1 whenever a
     * poll ends by result or by error.
     */
    var signNum = 1

    /**
     * Holds the presenter's subscriptions so detachView can cancel them together; it is also
     * passed to each BaseResponse observer.
     */
    val compositeDisposable = CompositeDisposable()

    override fun createModel(): HomePatientRecipeContract.Model {
        return HomePatientRecipeModel()
    }

    /**
     * Starts or continues a sign poll. Each round calls beforeNetwork, waits, then asks the
     * server. A retry re-enters this method, so beforeNetwork runs once per round while
     * afterNetwork runs only when the poll ends.
     */
    fun isSign(id: String) {
        view.beforeNetwork()

        // Polls the sign state every 2 seconds, up to 5 attempts. The timer is kept with the
        // requests, so closing the screen cancels a pending poll.
        compositeDisposable.add(Observable.timer(2, TimeUnit.SECONDS)
            .subscribe {
                HttpManager.getInstance().instanceRetrofit(IBaseService::class.java).isSign(id)
                    .compose(HttpManager.rxUd()).subscribe(object : Observer<BaseEntity> {
                        override fun onSubscribe(d: Disposable) {
                            compositeDisposable.add(d)
                        }

                        override fun onNext(t: BaseEntity) {
                            // A reply that does not read as true, including null, retries while
                            // fewer than 5 requests have been made. isSign is called before
                            // signNum++, and the increment lands long before the new round's
                            // reply, which waits 2 seconds. Trace: false replies at counts 1 to 4
                            // schedule rounds 2 to 5, and a false at count 5 falls through and
                            // reports false.
                            if (signNum < 5 && (t.data?.toBoolean() != true)) {
                                isSign(id)
                                signNum++
                                return
                            }

                            // Reset before reporting, so onComplete below sees 1 and closes the
                            // loading state, and a later poll starts again from the first attempt.
                            signNum = 1
                            view.isSign(t.data?.toBoolean() ?: false)
                        }

                        override fun onError(e: Throwable) {
                            // An error ends polling, because no retry is scheduled here. It is
                            // reported, and the poll's count and loading state are reset.
                            signNum = 1
                            view.onFailed(e.message)
                            view.afterNetwork()
                        }

                        override fun onComplete() {
                            // After a retry signNum is above 1, so an intermediate round's
                            // completion leaves the loading state open for the next round.
                            if (signNum == 1) {
                                view.afterNetwork()
                            }
                        }
                    })
            })
    }

    /**
     * Requests a template for the given id. On code 200 with data, it hands the view the id and
     * the template URL, or an empty string when the URL is null; any other code produces no
     * callback.
     */
    fun templateUpload(id: String) {
        HttpManager.getInstance().instanceRetrofit(ApiHome::class.java).templateUpload(id)
            .compose(HttpManager.rxUd()).subscribe(object : Observer<BaseEntity2<TemplateUpdateEntity>> {
                override fun onSubscribe(d: Disposable) {
                    view.beforeNetwork()
                    compositeDisposable.add(d)
                }

                override fun onNext(t: BaseEntity2<TemplateUpdateEntity>) {
                    if (t.code == 200 && t.data != null) {
                        view.templateUpdate(id, t.data?.templateUrl ?: "")
                    }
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
     * Validates and submits a new prescription. A null child list passes the first check, since
     * only a non-null empty list makes isEmpty() == true. A null or empty diagnosis stops the call
     * with a toast.
     */
    fun addRecipe(entity: ParamRecipe) {
        if (entity.child?.isEmpty() == true) {
            "请填写药品".show()
            return
        }

        if (TextUtils.isEmpty(entity.diagnosis)) {
            "请输入诊断结果".show()
            return
        }

        // Posted with isSign = true and no dialog, and dataToMap flattens the entity's fields into
        // the request map. No beforeNetwork or afterNetwork is called here, so the loading UI is
        // left to the view.
        RetrofitUtils.getInstance().post("/hospital/doctor/pres/add", object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(t: ResponseBody) {
                // The raw body is parsed with fastjson. On code 200 the view gets the response's
                // data string, or an empty string if it is null.
                val base = JSONObject.parseObject(t.string(), BaseEntity::class.java)
                if (base.code == 200) {
                    view.addSuccess(base.data ?: "")
                } else {
                    view.onFailed(base.message)
                }
            }

            override fun onError(e: Throwable) {
                view.onFailed(e.message)
            }

            override fun onComplete() {}

        }, isShowDialog = false, isSign = true, map = {
            putAll(dataToMap(entity))
        })
    }

    /**
     * Same checks and request shape as addRecipe, but it posts to the update endpoint. prId is put
     * after the entity's fields, so it replaces any prId key that dataToMap produced.
     */
    fun changeRecipe(entity: ParamRecipe, prId: String) {
        if (entity.child?.isEmpty() == true) {
            "请填写药品".show()
            return
        }

        if (TextUtils.isEmpty(entity.diagnosis)) {
            "请输入诊断结果".show()
            return
        }

        RetrofitUtils.getInstance().post("/hospital/doctor/pres/update", object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
                compositeDisposable.add(d)
            }

            override fun onNext(t: ResponseBody) {
                val base = JSONObject.parseObject(t.string(), BaseEntity::class.java)
                if (base.code == 200) {
                    // Reports the caller's prId instead of the response data, so the view's
                    // addSuccess handles both create and edit with an id in hand.
                    view.addSuccess(prId)
                } else {
                    view.onFailed(base.message)
                }
            }

            override fun onError(e: Throwable) {
                view.onFailed(e.message)
            }

            override fun onComplete() {}

        }, isShowDialog = false, isSign = true, map = {
            putAll(dataToMap(entity))
            put("prId", prId)
        })
    }

    /**
     * Looks up the prescription linked to an order, together with its drug list.
     */
    fun getRecipeId(orderId: String) {
        HttpManager.getInstance().instanceRetrofit(ApiHome::class.java).getPrIdByOrderId(orderId)
            .compose(HttpManager.rxUd())
            .subscribe(object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onNext(t: ResponseBody) {
                    // Gson needs the TypeToken to keep the generic BaseEntity2<PrIdByOrderId> type
                    // at runtime; a plain class would lose the PrIdByOrderId parameter.
                    val baseEntity =
                        GsonUtils.fromJson<BaseEntity2<PrIdByOrderId>>(
                            t.string(),
                            object : TypeToken<BaseEntity2<PrIdByOrderId>>() {}.type
                        )
                    if (baseEntity.code == 200) {
                        // Missing fields fall back to an empty prId and medicine type 1. The drug
                        // list callback fires only when the list is non-empty, so an order without
                        // drugs leaves the view's list as it is. Non-200 codes are dropped without
                        // a message.
                        view.recipeSuccess(baseEntity.data?.prId ?: "", baseEntity.data?.medicineType ?: 1)

                        if (baseEntity.data?.child?.isNotEmpty() == true) {
                            view.recipeDrugListSuccess(baseEntity.data?.child ?: listOf())
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    view.onFailed(e.message)
                }

                override fun onComplete() {}

            })
    }

    /**
     * Loads a full prescription; an empty id returns before any request or view callback.
     */
    fun getRecipeInfo(recipeId: String) {
        if (recipeId.isEmpty()) return

        HttpManager.getInstance().instanceRetrofit(ApiHome::class.java).getRecipeInfo(recipeId)
            .compose(HttpManager.rxUd())
            .subscribe(object : Observer<BaseEntity2<RecipeEntity>> {
                override fun onSubscribe(d: Disposable) {
                    view.beforeNetwork()
                    compositeDisposable.add(d)
                }

                override fun onNext(t: BaseEntity2<RecipeEntity>) {
                    if (t.code == 200) {
                        t.data?.let {
                            view.recipeInfoSuccess(it)
                        }
                    } else {
                        // A non-200 reply shows the server message as a toast, while a 200 with
                        // null data produces nothing.
                        t.message?.show()
                    }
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
     * Fetches four dictionaries, each with its own observer and its own Constant key; no request
     * waits for another. An empty list is dropped, and each non-empty list goes to its own view
     * callback.
     */
    fun getDict() {
        dictionaryData(
            Constant.YPJX_KEY,
            object : BaseResponse<DictionaryEntity>(
                DictionaryEntity::class.java,
                view,
                compositeDisposable
            ) {
                override fun onSuccess(entity: List<DictionaryEntity>) {
                    if (entity.isEmpty()) return

                    // Only the dosage-form list gets a default: its first entry is marked selected
                    // before the view sees it, so the form starts with a choice already made.
                    entity[0].isSelected = true
                    view.dosageForm(entity)
                }

                override fun onFailure(message: String) {}

                override fun onFinishNetwork() {}

                override fun onStartNetwork(disposable: Disposable) {}

                override fun onSuccess(entity: DictionaryEntity) {}

            }
        )

        dictionaryData(
            Constant.PD_KEY,
            object : BaseResponse<DictionaryEntity>(
                DictionaryEntity::class.java,
                view,
                compositeDisposable
            ) {
                override fun onSuccess(entity: List<DictionaryEntity>) {
                    if (entity.isEmpty()) return

                    view.frequency(entity)
                }

                override fun onFailure(message: String) {}

                override fun onFinishNetwork() {}

                override fun onStartNetwork(disposable: Disposable) {}

                override fun onSuccess(entity: DictionaryEntity) {}

            }
        )

        dictionaryData(
            Constant.JF_KEY,
            object : BaseResponse<DictionaryEntity>(
                DictionaryEntity::class.java,
                view,
                compositeDisposable
            ) {
                override fun onSuccess(entity: List<DictionaryEntity>) {
                    if (entity.isEmpty()) return

                    view.jianfa(entity)
                }

                override fun onFailure(message: String) {}

                override fun onFinishNetwork() {}

                override fun onStartNetwork(disposable: Disposable) {}

                override fun onSuccess(entity: DictionaryEntity) {}

            }
        )

        dictionaryData(Constant.FF_KEY, object : BaseResponse<DictionaryEntity>(
            DictionaryEntity::class.java,
            view,
            compositeDisposable
        ) {
            override fun onSuccess(entity: List<DictionaryEntity>) {
                if (entity.isEmpty()) return

                view.fufa(entity)
            }

            override fun onFailure(message: String) {}

            override fun onFinishNetwork() {}

            override fun onStartNetwork(disposable: Disposable) {}

            override fun onSuccess(entity: DictionaryEntity) {}

        })
    }

    /**
     * Checks a shop's SKUs for the current herbs. The body sends shopId, type and one skuId/num
     * map per herb, so two herbs give a list of two maps. The old list is passed back with the
     * reply so the view can match the two.
     */
    fun selectSkuByShop(oldList: List<HerbalDetailEntity>, shopId: String, type: Int) {
        RetrofitUtils.getInstance().post("/shopstore/api/doctor/drugs/selectSkuByShop",
            object : BaseResponse<SelectSkuByShopEntity>(SelectSkuByShopEntity::class.java, view, compositeDisposable) {
                override fun onSuccess(entity: List<SelectSkuByShopEntity>) {
                    // Only the list form of onSuccess is used here; the single-object overload is
                    // left empty.
                    view.selectSkuByShop(oldList, entity)
                }

                override fun onFailure(message: String) {}

                override fun onFinishNetwork() {}

                override fun onStartNetwork(disposable: Disposable) {}

                override fun onSuccess(entity: SelectSkuByShopEntity) {}
            }, isShowDialog = false, isSign = true, map = {
                put("shopId", shopId)
                put("type", type)
                put("list", oldList.map { skuItem ->
                    mapOf(
                        "skuId" to skuItem.skuId,
                        "num" to skuItem.num
                    )
                })
            }
        )
    }

    /**
     * Fetches the decoction fee for a shop id, and an empty id returns without a request. Here it
     * is the single-object onSuccess that reaches the view, while the list form is left empty.
     */
    fun getBoilFee(id: String) {
        if (id.isEmpty()) return

        val observer = object : BaseResponse<BoilFeEntity>(BoilFeEntity::class.java, view, compositeDisposable) {
            override fun onSuccess(entity: BoilFeEntity) {
                view.boilFeeSuccess(entity)
            }

            override fun onFailure(message: String) {}

            override fun onFinishNetwork() {}

            override fun onStartNetwork(disposable: Disposable) {}

            override fun onSuccess(entity: List<BoilFeEntity>) {}
        }

        // No query parameters are sent for this request
        val params = LinkedHashMap<String, Any>()
        // The id is part of the URL path, so the request goes through RequestApi's generic get
        // with the empty map.
        HttpManager.getInstance().instanceRetrofit(RequestApi::class.java)
            .get("/user/doctor/shop/getShopDecoct/$id", params)
            .compose(HttpManager.rxUd())
            .subscribe(observer)
    }

    /**
     * clear() disposes every held subscription, including a pending sign timer, but unlike
     * dispose() it leaves the container usable, so later requests on this presenter can still be
     * added to it.
     */
    override fun detachView(owner: LifecycleOwner) {
        super.detachView(owner)
        compositeDisposable.clear()
    }
}
