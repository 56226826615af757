package com.draneria.jbzy.doctor.mine.entity

/**
 * The doctor's settlement and identity details as submitted; the property names are the JSON
 * fields sent. areaId is the hospital's id, dutyId the position's dictionary id, docType 1 for
 * western and 2 for Chinese medicine.
 */
data class UserInfoEditorEntity(
    val deptId: String?,
    val deptPath: String,
    val areaId: String,
    val cardId: String,
    val cardReverseKey: String?,
    val handCardKey: String?,
    val cardFrontKey: String?,
    val brief: String,
    val name: String,
    val field: String,
    val dutyId: String,
    val education: String?,
    val sex: String?,
    val nation: String?,
    val docType: Int?
)
