package com.draneria.jbzy.doctor.home.entity

import com.draneria.base.entity.JsonCreator
import com.draneria.base.entity.JsonParcelable

/**
 * A herb of an herbal prescription: num of pkUnit at price fen each; status 1 is withdrawn from
 * sale.
 */
data class HerbalDetailEntity(
    var doctorMutexSignature: String? = null,
    var num: Int = 0,
    var pkUnit: String? = null,
    var pkUnitId: String? = null,
    var skuId: String = "",
    var skuName: String? = "",
    var usageId: String? = null,
    var usaged: String? = null,
    var price: Int = 0,
    var status: Int = 0
) : JsonParcelable {
    companion object CREATOR : JsonCreator<HerbalDetailEntity>(HerbalDetailEntity::class.java)
}
