/*
 * Pairs a quantity with a skuId, which default to 0 and an empty string, and parcels through its
 * CREATOR companion.
 */
package com.draneria.jbzy.doctor.home.model

import com.draneria.base.entity.JsonCreator
import com.draneria.base.entity.JsonParcelable

data class SelectShopEntity(val num: Int = 0, val skuId: String = "") : JsonParcelable {
    companion object CREATOR : JsonCreator<SelectShopEntity>(SelectShopEntity::class.java)
}
