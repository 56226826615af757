package com.draneria.base.http

import com.draneria.base.entity.DictionaryEntity
import com.draneria.network.HttpManager
import com.draneria.network.api.RequestApi

/**
 * Fetches one dictionary group from the backend (keys such as Constant.YPJX_KEY).
 */
fun dictionaryData(key: String, observer: BaseResponse<DictionaryEntity>) {
    HttpManager.getInstance().instanceRetrofit(RequestApi::class.java)
        .get("base/dict/list", mapOf("key" to key))
        .compose(HttpManager.rxUd())
        .subscribe(observer)
}
