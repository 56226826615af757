package com.draneria.jbzy.doctor.login

import android.content.Context
import com.blankj.utilcode.util.SPUtils
import com.draneria.base.utils.SPUtil
import com.draneria.jbzy.doctor.login_export.service.LoginService
import com.draneria.network.HttpManager
import com.google.gson.JsonParser
import okhttp3.Request

/**
 * Stand-in for the sign-in module, which lies outside this part of the app: signIn stores the
 * doctor that the backend knows (user/doctor/info) where SPUtil reads it, as signing in would.
 */
class LoginServiceImpl : LoginService {
    override fun init(context: Context) {}

    companion object {
        fun signIn() {
            val manager = HttpManager.getInstance()
            val body = manager.client.newCall(Request.Builder().url(manager.url + "user/doctor/info").build())
                .execute().use { it.body!!.string() }
            SPUtils.getInstance().put(SPUtil.USER_INFO, JsonParser.parseString(body).asJsonObject.get("data").toString(), true)
        }
    }
}
