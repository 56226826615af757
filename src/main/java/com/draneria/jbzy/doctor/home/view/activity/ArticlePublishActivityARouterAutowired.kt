/*
 * Copies the "articleId" extra from the launching intent into ArticlePublishActivity.articleId. It
 * keeps the current value when the extras or the key are missing, and it runs when the activity
 * calls ARouter inject(this).
 */
package com.draneria.jbzy.doctor.home.view.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ArticlePublishActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ArticlePublishActivity
        substitute.articleId = substitute.intent.extras?.getString(
            "articleId",
            substitute.articleId
        ) ?: substitute.articleId
    }
}
