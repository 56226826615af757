/*
 * Carries the patient card of a consultation. The companion named CREATOR is the static field
 * Android reads to rebuild it as a Parcelable.
 */
package com.draneria.jbzy.doctor.home.entity

import com.draneria.base.entity.JsonCreator
import com.draneria.base.entity.JsonParcelable

/**
 * The consultation's patient card: sex 1 is male.
 */
data class ChatCardInfoEntity(
    val patientName: String? = null,
    val sex: Int? = null,
    val birthday: String? = null,
    val conditions: String? = null
) : JsonParcelable {
    companion object CREATOR : JsonCreator<ChatCardInfoEntity>(ChatCardInfoEntity::class.java)
}
