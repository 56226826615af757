package com.draneria.jbzy.doctor.mine.entity

import com.draneria.base.entity.JsonCreator
import com.draneria.base.entity.JsonParcelable

/**
 * A hospital's department. dbDeptId is the id its fields are listed by; path is the department's
 * place in the hospital's tree, sent back with the details.
 */
data class DepartmentEntity(
    val id: String? = null,
    val name: String? = null,
    val dbDeptId: String? = null,
    val path: String? = null
) : JsonParcelable {
    companion object CREATOR : JsonCreator<DepartmentEntity>(DepartmentEntity::class.java)
}
