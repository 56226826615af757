/*
 * Copies extras from the activity's launch intent into the fields of an EditRecipeChineseActivity
 * when ARouter calls inject. The parcelable entity is assigned even when the extra is absent, so
 * it can become null. Each string extra falls back to the field's current value.
 */
package com.draneria.jbzy.doctor.home.view.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.draneria.jbzy.doctor.home.entity.RecipeEntity

// ARouter loads this injector by its class name
class `EditRecipeChineseActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // 参数类型 RecipeEntity
        (target as EditRecipeChineseActivity).entity =
            target.intent.getParcelableExtra<RecipeEntity>("entity")
        // A missing key returns the default, and a null extras bundle reaches the elvis, so in
        // both cases the field keeps its preset value.
        target.orderId = target.intent.extras?.getString("orderId", target.orderId) ?: target.orderId
        target.userId = target.intent.extras?.getString("userId", target.userId) ?: target.userId
        target.patientId = target.intent.extras?.getString("patientId", target.patientId) ?: target.patientId
        target.useTitle = target.intent.extras?.getString("useTitle", target.useTitle) ?: target.useTitle
        target.appealStr = target.intent.extras?.getString("appealStr", target.appealStr) ?: target.appealStr
    }
}
