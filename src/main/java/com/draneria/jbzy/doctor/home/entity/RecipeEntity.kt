/*
 * Describes a stored prescription with the patient's details, diagnosis, opinion, advice and both
 * drug parts. The herbal part reuses HistoryRecipeEntity.HerbalChild, and western rows reuse
 * TemplateListEntity.Info.
 */
package com.draneria.jbzy.doctor.home.entity

import com.draneria.base.entity.JsonCreator
import com.draneria.base.entity.JsonParcelable

/**
 * A stored prescription; fromType 2 is one the doctor issued, changed rather than issued again.
 */
data class RecipeEntity(
    val id: String? = null,
    val orderId: String? = null,
    val fromType: Int? = null,
    val patientName: String? = null,
    val sex: Int? = null,
    val birthday: String? = null,
    val chiefComplaint: String? = null,
    val diagnosis: String? = null,
    val diagnosisCode: String? = null,
    val opinion: String? = null,
    val advice: String? = null,
    val medicineType: Int? = null,
    val createTime: String? = null,
    val child: List<TemplateListEntity.Info>? = null,
    val herbalChild: HistoryRecipeEntity.HerbalChild? = null
) : JsonParcelable {
    /**
     * The companion is named CREATOR because that is the static field Android looks up when
     * reading a Parcelable of this class.
     */
    companion object CREATOR : JsonCreator<RecipeEntity>(RecipeEntity::class.java)
}
