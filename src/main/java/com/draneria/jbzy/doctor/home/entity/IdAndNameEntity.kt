package com.draneria.jbzy.doctor.home.entity

import com.draneria.base.entity.JsonCreator
import com.draneria.base.entity.JsonParcelable

/**
 * A picked item: an article category (id, name) or a disease (id, name, code).
 */
data class IdAndNameEntity(val id: String? = null, val name: String? = null, val code: String? = null) : JsonParcelable {
    companion object CREATOR : JsonCreator<IdAndNameEntity>(IdAndNameEntity::class.java)
}
