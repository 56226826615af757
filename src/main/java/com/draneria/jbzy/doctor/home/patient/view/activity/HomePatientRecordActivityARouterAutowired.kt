/*
 * Copies the title and patientId extras from the intent into a HomePatientRecordActivity when
 * ARouter injects it. Each field keeps its current value when its extra is missing or the extras
 * bundle is null, so the empty-string defaults survive. The cast throws for any other target.
 */
package com.draneria.jbzy.doctor.home.patient.view.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector through its class name.
class `HomePatientRecordActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as HomePatientRecordActivity
        substitute.title =
            substitute.intent.extras?.getString("title", substitute.title) ?: substitute.title
        substitute.patientId =
            substitute.intent.extras?.getString("patientId", substitute.patientId)
                ?: substitute.patientId
    }
}
