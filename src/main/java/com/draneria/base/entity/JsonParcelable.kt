package com.draneria.base.entity

import android.os.Parcel
import android.os.Parcelable
import com.blankj.utilcode.util.GsonUtils

/**
 * A Parcelable written to the parcel as its JSON text; JsonCreator reads it back the same way.
 */
interface JsonParcelable : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(GsonUtils.toJson(this))
}

open class JsonCreator<T>(private val clazz: Class<T>) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = GsonUtils.fromJson(source.readString(), clazz)

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int) = java.lang.reflect.Array.newInstance(clazz, size) as Array<T?>
}
