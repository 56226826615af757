/*
 * Carries a recipe card's patient, diagnosis, fee and status fields as an immutable Parcelable so
 * it can pass between Android components. writeToParcel writes every field in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Adding,
 * removing or reordering a field means changing both, or every later read shifts.
 */
package com.draneria.jbzy.doctor.home.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Every property defaults to null, so a card can be built from any subset of fields.
 */
data class RecipeCardInfoEntity(
    val agentFryingFee: Int? = null,
    val auditInvalidTime: String? = null,
    val birthday: String? = null,
    val buyStatus: Int? = null,
    val child: List<TemplateListEntity.Info>? = null,
    val herbalChild: HistoryRecipeEntity.HerbalChild? = null,
    val code: String? = null,
    val createTime: String? = null,
    val diagnosis: String? = null,
    val imgUrl: String? = null,
    val patientName: String? = null,
    val sex: String? = null,
    val status: Int? = null,
    ):Parcelable {
    // Nullable values are preceded by a 0/1 presence flag, matching writeToParcel
    constructor(parcel: Parcel) : this(
        agentFryingFee = if (parcel.readInt() == 0) null else parcel.readInt(),
        auditInvalidTime = parcel.readString(),
        birthday = parcel.readString(),
        buyStatus = if (parcel.readInt() == 0) null else parcel.readInt(),
        child = if (parcel.readInt() == 0) {
            null
        } else {
            // The size follows the presence flag; for example, a flag of 1 then a size of 3 makes
            // the loop read three Info records in a row. An empty list writes 1 then 0 and comes
            // back empty, not null.
            val size = parcel.readInt()
            ArrayList<TemplateListEntity.Info>(size).apply {
                repeat(size) { add(TemplateListEntity.Info.CREATOR.createFromParcel(parcel)) }
            }
        },
        herbalChild = if (parcel.readInt() == 0) {
            null
        } else {
            // HerbalChild reads its own fields from the current parcel position, so it must
            // consume exactly what its writeToParcel wrote.
            HistoryRecipeEntity.HerbalChild.CREATOR.createFromParcel(parcel)
        },
        code = parcel.readString(),
        createTime = parcel.readString(),
        diagnosis = parcel.readString(),
        imgUrl = parcel.readString(),
        patientName = parcel.readString(),
        sex = parcel.readString(),
        status = if (parcel.readInt() == 0) null else parcel.readInt()
    )


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (agentFryingFee == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(agentFryingFee)
        }
        dest.writeString(auditInvalidTime)
        dest.writeString(birthday)
        if (buyStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(buyStatus)
        }
        if (child == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(child.size)
            // Elements carry no per-item null flag, matching the reading loop above.
            child.forEach { it.writeToParcel(dest, flags) }
        }
        if (herbalChild == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            herbalChild.writeToParcel(dest, flags)
        }
        dest.writeString(code)
        dest.writeString(createTime)
        dest.writeString(diagnosis)
        dest.writeString(imgUrl)
        dest.writeString(patientName)
        dest.writeString(sex)
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
    }

    /**
     * Android looks up the Parcelable creator through the static field named CREATOR, which this
     * named companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<RecipeCardInfoEntity> {
        override fun createFromParcel(parcel: Parcel): RecipeCardInfoEntity {
            return RecipeCardInfoEntity(parcel)
        }

        override fun newArray(size: Int): Array<RecipeCardInfoEntity?> {
            return arrayOfNulls(size)
        }
    }
}
