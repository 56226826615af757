package com.draneria.jbzy.doctor.mine.view.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.draneria.jbzy.doctor.login_export.service.LoginService
import com.ylean.home_export.service.OSSService

// ARouter loads this injector by its class name
class `UserInfoEditorActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    /**
     * Fills title and type from the extras (an absent one keeps its current value) and the two
     * services found by their type.
     */
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as UserInfoEditorActivity).title =
            target.intent.extras?.getString("title", target.title) ?: target.title
        target.type = target.intent.extras?.getInt("type", target.type) ?: target.type
        target.ossService = ARouter.getInstance().navigation(OSSService::class.java)
        target.loginService = ARouter.getInstance().navigation(LoginService::class.java)
    }
}
