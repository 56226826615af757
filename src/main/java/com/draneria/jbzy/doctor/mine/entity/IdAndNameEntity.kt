package com.draneria.jbzy.doctor.mine.entity

import com.draneria.base.entity.JsonCreator
import com.draneria.base.entity.JsonParcelable

/**
 * A picked item of the doctor's details: a hospital or a field of expertise.
 */
data class IdAndNameEntity(val id: String? = null, val name: String? = null) : JsonParcelable {
    companion object CREATOR : JsonCreator<IdAndNameEntity>(IdAndNameEntity::class.java)
}
