package com.draneria.jbzy.doctor.home.entity

import com.draneria.base.entity.JsonCreator
import com.draneria.base.entity.JsonParcelable

/**
 * A prescription template: its diagnosis (name, code) and drugs, western (child) or herbal.
 */
data class TemplateListEntity(
    val id: String? = null,
    val name: String? = null,
    val code: String? = null,
    val type: Int? = null,
    val shopId: String? = null,
    val shopName: String? = null,
    val child: List<Info>? = null,
    val herbalChildList: List<HerbalDetailEntity>? = null
) : JsonParcelable {

    /**
     * A western drug row: the drug and its use (total packs, frequency, single dose with unit,
     * usage, days); status 1 is withdrawn from sale.
     */
    data class Info(
        var id: String? = null,
        var skuId: String? = null,
        var drugName: String? = null,
        var spec: String? = null,
        var price: Int? = null,
        var status: Int? = null,
        var total: Int? = null,
        var frequency: String? = null,
        var frequencyId: String? = null,
        var sgDosage: String? = null,
        var sgDosageUnit: String? = null,
        var usaged: String? = null,
        var usageId: String? = null,
        var days: Int? = null
    ) : JsonParcelable {
        companion object CREATOR : JsonCreator<Info>(Info::class.java)
    }

    companion object CREATOR : JsonCreator<TemplateListEntity>(TemplateListEntity::class.java)
}
