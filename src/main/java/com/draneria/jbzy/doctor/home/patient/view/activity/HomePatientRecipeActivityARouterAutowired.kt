/*
 * Copies launch extras from the activity's intent into HomePatientRecipeActivity's fields when
 * ARouter injects it. The Parcelable chatCardInfoEntity is read directly, while orderId, userId
 * and patientId each fall back to their current value. It has to run after the activity has its
 * intent and before any of these fields are read.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.draneria.jbzy.doctor.home.entity.ChatCardInfoEntity

// ARouter finds this injector through its class name.
class `HomePatientRecipeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if any other object is passed in.
        val substitute = target as HomePatientRecipeActivity
        // There is no fallback here, so a missing extra sets the field to null.
        substitute.chatCardInfoEntity =
            substitute.intent.getParcelableExtra<ChatCardInfoEntity>("chatCardInfoEntity")
        // getString with a default already covers a missing key, and the elvis covers a null
        // extras bundle.
        substitute.orderId =
            substitute.intent.extras?.getString("orderId", substitute.orderId) ?: substitute.orderId
        substitute.userId =
            substitute.intent.extras?.getString("userId", substitute.userId) ?: substitute.userId
        substitute.patientId =
            substitute.intent.extras?.getString("patientId", substitute.patientId) ?: substitute.patientId
    }
}
