/*
 * DictionaryEntity is a dictionary entry with optional fields and two selection flags, made
 * Parcelable by hand and checkable in lists through ICheckedEntity. writeToParcel and
 * CREATOR.createFromParcel must use the same field order, since values are read back by position.
 * Nullable Ints are written as a presence flag followed by the value, and booleans are written as
 * 0 or 1.
 */
package com.draneria.base.entity

import android.os.Parcel
import android.os.Parcelable

import com.draneria.mvp.rv_adapter.mode.ICheckedEntity

/**
 * isSelect and isSelected are separate flags, and both are written to and read from the parcel.
 */
data class DictionaryEntity(
        val code: String? = "",
        val groupName: String? = "",
        val id: String? = "",
        val level: Int? = 0,
        val name: String? = "",
        val parentId: String? = "",
        val shown: String? = "",
        val sort: Int? = 0,
        val value: String? = "",
        var isSelect:Boolean=false,//是否选中
        override var isSelected: Boolean = false
):Parcelable, ICheckedEntity {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(code)
        writeString(groupName)
        writeString(id)
        // A null level writes only flag 0, while level 3 writes 1 then 3; the reader reads the
        // value only when the flag is nonzero, so both sides stay aligned.
        if (level == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(level)
        }
        writeString(name)
        writeString(parentId)
        writeString(shown)

        if (sort == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sort)
        }
        writeString(value)
        // A true value is written as 1, and the reader treats any nonzero int as true.
        writeInt(if(isSelect)1 else 0)
        writeInt(if(isSelected)1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DictionaryEntity> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Constructor arguments are read by position in write order, so adding or moving a
            // field means changing both methods the same way.
            DictionaryEntity(
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readInt()!=0,
                    readInt()!=0

            )
        }

        override fun newArray(size: Int): Array<DictionaryEntity?> = arrayOfNulls(size)
    }
}
