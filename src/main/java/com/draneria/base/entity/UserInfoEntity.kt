package com.draneria.base.entity

/**
 * The signed-in doctor's stored details; medicinerType 2 is a doctor of Chinese medicine.
 */
data class UserInfoEntity(
    val id: String? = null,
    val name: String? = null,
    val medicinerType: Int? = null,
    val hospitalName: String? = null,
    val deptName: String? = null,
    val titleName: String? = null,
    val specialty: String? = null,
    val introduction: String? = null
)
