package com.draneria.jbzy.doctor

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.drake.net.NetConfig
import com.draneria.base.R
import com.draneria.network.HttpManager
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * The app's start: blankj's Utils, the network error texts, the backend's address (the base_url
 * setting, or the system property backend.url where a host names another), ARouter, and the
 * refresh header and load-more footer of every list (the refresh layout has none of its own).
 */
class DoctorApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        NetConfig.app = this
        HttpManager.baseUrl = System.getProperty("backend.url") ?: getString(R.string.base_url)
        ARouter.init(this)
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }
}
