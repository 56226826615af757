package com.draneria.jbzy.doctor.patient_export.entity

/**
 * One record of a patient's history. isExpansion is the row's open state on screen, not sent by
 * the backend.
 */
data class RecordEntity(
    val id: String? = null,
    val title: String? = null,
    val createTime: String? = null,
    val doctorName: String? = null,
    val diagnosis: String? = null,
    val content: String? = null
) {
    var isExpansion: Boolean = false
}
