package com.draneria.test

import android.os.Looper
import com.blankj.utilcode.util.GsonUtils
import com.draneria.jbzy.doctor.home.entity.RecipeEntity
import com.draneria.jbzy.doctor.login.LoginServiceImpl
import com.draneria.network.HttpManager
import com.draneria.stub.Backend
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/**
 * The backend stand-in the tests run against (one per test JVM, on a free port), and waiting for
 * its answers while the main looper, paused under Robolectric, is idled.
 */
object Host {
    val backend: Backend by lazy { Backend(0).start() }

    /**
     * Points the app at the backend and signs in as its doctor.
     */
    fun start() {
        HttpManager.baseUrl = backend.url
        LoginServiceImpl.signIn()
    }

    /**
     * While set, the app's requests go to a free port where nothing answers; setting it forgets the
     * toasts shown so far.
     */
    var offline = false
        set(value) {
            field = value
            ShadowToast.reset()
            HttpManager.baseUrl = if (value) ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" } else backend.url
        }

    /** Waits for the toast of a request that found no backend. */
    fun waitForNoConnection() = waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Failed to connect") == true }

    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * An herbal prescription (herbs: skuId to name, 10 g each; a decoction, with advice) stored on the app's backend for
     * order at pharmacy 1, as pres/info gives it back to the screens' callers.
     */
    fun storedHerbalRecipe(order: String, appeal: String, herbs: List<Pair<String, String>>): RecipeEntity {
        val body = mapOf(
            "appeal" to appeal, "diagnosis" to "不寐", "diagnosisCode" to "BNV", "opinion" to "清淡饮食",
            "advice" to "忌浓茶咖啡", "orderId" to order,
            "herbal" to mapOf(
                "frying" to 1, "dosage" to 7, "dosageForm" to "汤剂", "dosageFormId" to "101", "frequency" to "每日两次", "frequencyId" to "202",
                "decoctingMethod" to "代煎", "decoctingMethodId" to "301", "dosageValue" to "温服",
                "dosageValueId" to "401", "shopId" to "1", "agentFryingFee" to 0,
                "herbalChildList" to herbs.map { (sku, name) ->
                    mapOf("skuId" to sku, "skuName" to name, "num" to 10, "pkUnit" to "g", "pkUnitId" to "1", "price" to 8)
                }
            )
        )
        val id = call("hospital/doctor/pres/add", GsonUtils.toJson(body)).asString
        return GsonUtils.fromJson(call("hospital/doctor/pres/info/$id", null).toString(), RecipeEntity::class.java)
    }

    private fun call(path: String, json: String?) = HttpManager.getInstance().let { manager ->
        val request = Request.Builder().url(manager.url + path)
        if (json != null) request.post(json.toRequestBody("application/json".toMediaType()))
        manager.client.newCall(request.build()).execute().use {
            JsonParser.parseString(it.body!!.string()).asJsonObject.get("data")
        }
    }
}
