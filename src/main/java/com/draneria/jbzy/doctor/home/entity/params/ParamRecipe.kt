package com.draneria.jbzy.doctor.home.entity.params

import com.draneria.jbzy.doctor.home.entity.HerbalDetailEntity
import com.draneria.jbzy.doctor.home.entity.TemplateListEntity

/**
 * A prescription as sent: the complaint, western drugs (child) or the herbal part, diagnosis,
 * advice and opinion, for an order; recipeId when it already exists.
 */
data class ParamRecipe(
    val appeal: String,
    val child: List<TemplateListEntity.Info>? = null,
    val herbal: ParamChineseRecipe? = null,
    val diagnosis: String?,
    val diagnosisCode: String?,
    val advice: String = "",
    val opinion: String,
    val orderId: String,
    val recipeId: String?
)

/**
 * The herbal part of a prescription as sent; agentFryingFee in fen.
 */
class ParamChineseRecipe {
    var dosageForm = ""
    var dosageFormId = ""
    var frying = 1
    var frequency = ""
    var frequencyId = ""
    var decoctingMethod = ""
    var decoctingMethodId = ""
    var dosageValue = ""
    var dosageValueId = ""
    var dosage = 0
    var herbalChildList: List<HerbalDetailEntity> = mutableListOf()
    var shopId = ""
    var agentFryingFee = 0
}
