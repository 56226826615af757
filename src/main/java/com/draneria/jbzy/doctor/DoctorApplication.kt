package com.draneria.jbzy.doctor

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.drake.net.NetConfig
import com.draneria.base.R
import com.draneria.network.HttpManager

/**
 * The app's start: blankj's Utils, the network error texts, the backend's address (the base_url
 * setting, or the system property backend.url where a host names another) and ARouter.
 */
class DoctorApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        NetConfig.app = this
        HttpManager.baseUrl = System.getProperty("backend.url") ?: getString(R.string.base_url)
        ARouter.init(this)
    }
}
