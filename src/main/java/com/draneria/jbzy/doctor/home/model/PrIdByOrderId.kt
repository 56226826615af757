package com.draneria.jbzy.doctor.home.model

import com.draneria.jbzy.doctor.home.entity.TemplateListEntity

/**
 * The prescription stored for an order.
 */
data class PrIdByOrderId(
    val prId: String? = null,
    val medicineType: Int? = null,
    val child: List<TemplateListEntity.Info>? = null
)
