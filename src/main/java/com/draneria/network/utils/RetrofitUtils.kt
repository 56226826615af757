/*
 * Sends JSON POST requests through HttpManager's RequestApi and can sign them. post serializes the
 * map built by the caller's block and adds the timestamp and sign headers when asked. It then
 * subscribes the observer through rxUd, so the request runs on the IO scheduler and the observer
 * is called on the main thread.
 */
package com.draneria.network.utils

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.EncryptUtils
import com.draneria.network.HttpManager
import com.draneria.network.api.RequestApi
import io.reactivex.rxjava3.core.Observer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

class RetrofitUtils private constructor() {

    companion object {
        /**
         * Created lazily on the first getInstance call and shared after that.
         */
        private val utils by lazy { RetrofitUtils() }

        fun getInstance() = utils
    }

    /**
     * POSTs the map that map builds, as JSON, to url. A signed request also carries a timestamp
     * and the MD5 of the body followed by that timestamp.
     */
    fun post(
        url: String,
        observer: Observer<ResponseBody>,
        isShowDialog: Boolean = false,
        isSign: Boolean = false,
        map: MutableMap<String, Any>.() -> Unit
    ) {
        // LinkedHashMap keeps keys in the order the block puts them, so the JSON and the MD5
        // computed over it follow that order.
        val json = JSON.toJSONString(LinkedHashMap<String, Any>().apply(map))
        val headers = LinkedHashMap<String, String>()
        if (isSign) {
            val timestamp = System.currentTimeMillis().toString()
            headers["timestamp"] = timestamp
            headers["sign"] = EncryptUtils.encryptMD5ToString(json + timestamp)
        }
        // Retrofit resolves a relative url against baseUrl, but a url with a leading slash
        // resolves against the host root and drops any path in baseUrl, so "/a/b" is sent as
        // "a/b".
        HttpManager.getInstance().instanceRetrofit(RequestApi::class.java)
            .post(url.removePrefix("/"), json.toRequestBody("application/json".toMediaType()), headers)
            .compose(HttpManager.rxUd())
            .subscribe(observer)
    }
}
