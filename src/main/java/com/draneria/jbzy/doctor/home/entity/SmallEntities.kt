package com.draneria.jbzy.doctor.home.entity

/**
 * A pharmacy's sku matching a sent one (oldSkuId).
 */
data class SelectSkuByShopEntity(
    val skuId: String? = null,
    val skuName: String? = null,
    val pkUnit: String? = null,
    val pkUnitId: String? = null,
    val price: Int? = null,
    val num: Int? = null,
    val oldSkuId: String? = null
)

/**
 * Whether the pharmacy decocts, and its fee per dose in fen.
 */
data class BoilFeEntity(val isDecoct: Boolean? = null, val decoctPrice: Int? = null)

/**
 * The address of a prescription's signing page.
 */
data class TemplateUpdateEntity(val templateUrl: String? = null)
