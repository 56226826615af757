/*
 * Holds one past prescription as nested data. Western drugs in child reuse TemplateListEntity.Info
 * rows, and the herbal part sits in HerbalChild with its own list of Herbal rows. Every field is
 * nullable with a null default, so a response that leaves fields out still builds. The outer class
 * and HerbalChild each carry a CREATOR companion, while Herbal has none.
 */
package com.draneria.jbzy.doctor.home.entity

import com.draneria.base.entity.JsonCreator
import com.draneria.base.entity.JsonParcelable

/**
 * A past prescription of the patient.
 */
data class HistoryRecipeEntity(
    val id: String? = null,
    val createTime: String? = null,
    val diagnosis: String? = null,
    val medicineType: Int? = null,
    val child: List<TemplateListEntity.Info>? = null,
    val herbalChild: HerbalChild? = null
) : JsonParcelable {

    /**
     * The herbal part of a prescription: its herbs, frying (1 by the pharmacy, 0 not), doses,
     * frequency, dosage form, decoction and taking methods, and pharmacy.
     */
    data class HerbalChild(
        val herbalChildList: List<Herbal>? = null,
        val frying: Int? = null,
        val dosage: Int? = null,
        val frequency: String? = null,
        val frequencyId: String? = null,
        val dosageForm: String? = null,
        val dosageFormId: String? = null,
        val decoctingMethod: String? = null,
        val decoctingMethodId: String? = null,
        val dosageValue: String? = null,
        val dosageValueId: String? = null,
        val shopId: String? = null,
        val shopName: String? = null,
        val agentFryingFee: Int? = null
    ) : JsonParcelable {
        companion object CREATOR : JsonCreator<HerbalChild>(HerbalChild::class.java)
    }

    /**
     * Herb row of a past prescription. Unlike HerbalDetailEntity, every field is nullable and the
     * herb's name is held in name rather than skuName.
     */
    data class Herbal(
        val doctorMutexSignature: String? = null,
        val num: Int? = null,
        val pkUnit: String? = null,
        val pkUnitId: String? = null,
        val skuId: String? = null,
        val name: String? = null,
        val usageId: String? = null,
        val usaged: String? = null,
        val price: Int? = null,
        val status: Int? = null
    )

    companion object CREATOR : JsonCreator<HistoryRecipeEntity>(HistoryRecipeEntity::class.java)
}
